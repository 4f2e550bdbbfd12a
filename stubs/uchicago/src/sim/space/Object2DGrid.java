// A small stand-in for the Repast class Object2DGrid: a bounded grid of one object a cell.
package uchicago.src.sim.space;

import java.util.Vector;

public class Object2DGrid {
    private final Object[][] cells;

    public Object2DGrid(int sizeX, int sizeY) {
        cells = new Object[sizeX][sizeY];
    }

    public void putObjectAt(int x, int y, Object object) {
        cells[x][y] = object;
    }

    public Object getObjectAt(int x, int y) {
        return cells[x][y];
    }

    public int getSizeX() {
        return cells.length;
    }

    public int getSizeY() {
        return cells[0].length;
    }

    /**
     * The objects within xExtent and yExtent of (x, y), clipped at the edges; (x, y) itself only
     * when includeOrigin is set.
     */
    public Vector getMooreNeighbors(int x, int y, int xExtent, int yExtent, boolean includeOrigin) {
        Vector neighbors = new Vector();
        for (int i = Math.max(0, x - xExtent); i <= Math.min(getSizeX() - 1, x + xExtent); i++) {
            for (int j = Math.max(0, y - yExtent); j <= Math.min(getSizeY() - 1, y + yExtent); j++) {
                if ((includeOrigin || i != x || j != y) && cells[i][j] != null) neighbors.add(cells[i][j]);
            }
        }
        return neighbors;
    }
}
