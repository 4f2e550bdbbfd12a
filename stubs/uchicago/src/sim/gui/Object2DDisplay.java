// A small stand-in for the Repast class Object2DDisplay: draws every Drawable of a grid in its cell.
package uchicago.src.sim.gui;

import uchicago.src.sim.space.Object2DGrid;

public class Object2DDisplay {
    final Object2DGrid grid;

    public Object2DDisplay(Object2DGrid grid) {
        this.grid = grid;
    }

    void drawDisplay(SimGraphics g) {
        for (int x = 0; x < grid.getSizeX(); x++) {
            for (int y = 0; y < grid.getSizeY(); y++) {
                Object object = grid.getObjectAt(x, y);
                if (object instanceof Drawable) {
                    g.x = x * DisplaySurface.CELL;
                    g.y = y * DisplaySurface.CELL;
                    ((Drawable) object).draw(g);
                }
            }
        }
    }
}
