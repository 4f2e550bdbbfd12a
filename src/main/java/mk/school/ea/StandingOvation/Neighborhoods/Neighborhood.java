/*
 * Turns a neighbor query into social pressure. Subclasses list an agent's neighbors,
 * getStandingNeighbors keeps those standing, and getNeighborsInfluence sums their influence, which
 * Agent.step uses as the exponent of its stand-up probability.
 */
package mk.school.ea.StandingOvation.Neighborhoods;

import java.util.Vector;

import mk.school.ea.StandingOvation.Agent;

import uchicago.src.sim.space.Object2DGrid;

public abstract class Neighborhood {
    protected Object2DGrid grid;

    public Neighborhood(Object2DGrid grid) {
        this.grid = grid;
    }



    public abstract void clearCache();

    public abstract Vector<Agent> getNeighbors(Agent agent);

    public Vector<Agent> getStandingNeighbors(Agent agent) {
        Vector<Agent> standingNeighbors = new Vector<Agent>();
        Vector<Agent> agents = getNeighbors(agent);

        for (Agent a : agents) {
            if (a.isStanding()) standingNeighbors.add(a);
        }
        return standingNeighbors;
    }

    /**
     * Example: two standing neighbors with influence 1 and 5 give 6. No standing neighbor gives 0,
     * which Agent.step treats as no pressure.
     */
    public double getNeighborsInfluence(Agent agent) {
        Vector<Agent> standingNeighbors = getStandingNeighbors(agent);
        double influence = 0;
        for(Agent a: standingNeighbors) {
            influence += a.getInfluence();
        }
        return influence;
    }
}
