// A small stand-in for the Repast interface Sequence: the value a graph plots each tick.
package uchicago.src.sim.analysis;

public interface Sequence {
    double getSValue();
}
