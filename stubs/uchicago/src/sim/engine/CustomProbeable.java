// A small stand-in for the Repast interface CustomProbeable: names the properties a probe shows.
package uchicago.src.sim.engine;

public interface CustomProbeable {
    String[] getProbedProperties();
}
