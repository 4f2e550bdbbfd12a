/*
 * Supplies each agent's Moore neighbors: the cells within size steps on both axes, size 1 by
 * default, which gives up to eight neighbors. This class keeps no cache to clear.
 */
package mk.school.ea.StandingOvation.Neighborhoods;

import java.util.Vector;

import mk.school.ea.StandingOvation.Agent;

import uchicago.src.sim.space.Object2DGrid;

public class Moore extends Neighborhood {
    private int size = 1;

    public Moore(Object2DGrid grid) {
        super(grid);
    }

    public Moore(Object2DGrid grid, int size) {
        super(grid);
        this.size = size;
    }


    @Override
    public void clearCache() {
    }

    @Override
    public Vector<Agent> getNeighbors(Agent agent) {
        return grid.getMooreNeighbors(agent.getX(), agent.getY(), size, size, false);
    }
}
