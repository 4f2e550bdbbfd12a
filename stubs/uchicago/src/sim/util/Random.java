// A small stand-in for the Repast class Random: the model's colt distributions on one seeded engine.
package uchicago.src.sim.util;

import cern.jet.random.Normal;
import cern.jet.random.Uniform;
import cern.jet.random.engine.MersenneTwister;

public class Random {
    public static Normal normal;
    public static Uniform uniform;
    private static MersenneTwister engine;

    public static void generateNewSeed() {
        engine = new MersenneTwister((int) System.nanoTime());
    }

    public static void createUniform() {
        uniform = new Uniform(engine);
    }

    public static void createNormal(double mean, double standardDeviation) {
        normal = new Normal(mean, standardDeviation, engine);
    }
}
