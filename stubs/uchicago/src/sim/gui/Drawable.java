// A small stand-in for the Repast interface Drawable: an object that draws itself in its cell.
package uchicago.src.sim.gui;

public interface Drawable {
    void draw(SimGraphics g);
}
