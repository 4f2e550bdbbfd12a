// A small stand-in for the Repast interface Stepable: an object the model steps each tick.
package uchicago.src.sim.engine;

public interface Stepable {
    void step();

    void postStep();
}
