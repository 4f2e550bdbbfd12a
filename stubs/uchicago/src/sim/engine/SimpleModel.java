// A small stand-in for the Repast class SimpleModel: the agent list, the tick count and one tick of a run.
package uchicago.src.sim.engine;

import java.util.ArrayList;
import java.util.Collections;

import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.util.Random;

public class SimpleModel {
    protected ArrayList agentList = new ArrayList();
    protected boolean autoStep;
    protected boolean shuffle;
    protected String[] params = {};
    protected ModelManipulator modelManipulator = new ModelManipulator();

    private double tickCount;
    // Set by stop() during the last tick; a running Start ends on it.
    boolean stopped;

    public void setup() {
        tickCount = 0;
    }

    public void buildModel() {
    }

    /**
     * One tick: every Stepable of agentList steps, in shuffled order when shuffle is set, then
     * postStep runs.
     */
    public void step() {
        tickCount++;
        stopped = false;
        if (autoStep) {
            ArrayList order = new ArrayList(agentList);
            for (int i = order.size() - 1; shuffle && i > 0; i--) {
                Collections.swap(order, i, Random.uniform.nextIntFromTo(0, i));
            }
            for (Object o : order) {
                if (o instanceof Stepable) ((Stepable) o).step();
            }
        }
        postStep();
    }

    public void postStep() {
    }

    public double getTickCount() {
        return tickCount;
    }

    public void stop() {
        stopped = true;
    }

    /**
     * The stand-in's controller keeps no list of displays: the model updates and disposes its own.
     */
    public void registerDisplaySurface(String name, DisplaySurface surface) {
    }
}
