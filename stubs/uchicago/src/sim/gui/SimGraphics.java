// A small stand-in for the Repast class SimGraphics: draws into the cell being drawn.
package uchicago.src.sim.gui;

import java.awt.Color;
import java.awt.Graphics;

public class SimGraphics {
    final Graphics graphics;
    int x, y;

    SimGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public void drawFastCircle(Color color) {
        graphics.setColor(color);
        graphics.fillOval(x, y, DisplaySurface.CELL, DisplaySurface.CELL);
    }
}
