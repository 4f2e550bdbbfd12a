// A small stand-in for the Repast class DisplaySurface: a window that draws its displays a few
// pixels a cell; a click on a cell probes the object there.
package uchicago.src.sim.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import uchicago.src.sim.engine.CustomProbeable;
import uchicago.src.sim.engine.SimpleModel;
import uchicago.src.sim.space.Object2DGrid;

public class DisplaySurface extends JPanel {
    static final int CELL = 12;
    private final JFrame frame;
    private final List<Object2DDisplay> displays = new ArrayList<>();

    public DisplaySurface(SimpleModel model, String name) {
        frame = new JFrame(name);
        frame.setLocationByPlatform(true);
        frame.add(this);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                probe(e.getX() / CELL, e.getY() / CELL);
            }
        });
    }

    /**
     * The name is not used in this stub, unlike Repast, which lists each added display by name in
     * the surface's menu.
     */
    public void addDisplayableProbeable(Object2DDisplay display, String name) {
        displays.add(display);
    }

    public void display() {
        int width = 0, height = 0;
        for (Object2DDisplay display : displays) {
            width = Math.max(width, display.grid.getSizeX() * CELL);
            height = Math.max(height, display.grid.getSizeY() * CELL);
        }
        setPreferredSize(new Dimension(width, height));
        frame.pack();
        frame.setVisible(true);
    }

    public void updateDisplay() {
        repaint();
    }

    public void dispose() {
        frame.dispose();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (Object2DDisplay display : displays) display.drawDisplay(new SimGraphics(g));
    }

    // Opens a window with the probed properties of the object in cell (x, y).
    private void probe(int x, int y) {
        for (Object2DDisplay display : displays) {
            Object2DGrid grid = display.grid;
            Object object = x < grid.getSizeX() && y < grid.getSizeY() ? grid.getObjectAt(x, y) : null;
            if (object instanceof CustomProbeable) {
                JFrame probe = new JFrame(object.getClass().getSimpleName());
                probe.add(new PropertyPanel(object, ((CustomProbeable) object).getProbedProperties()));
                probe.pack();
                probe.setLocationByPlatform(true);
                probe.setVisible(true);
            }
        }
    }
}
