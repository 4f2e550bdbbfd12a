// A small stand-in for the Repast class ModelManipulator: the model's custom actions, as buttons.
package uchicago.src.sim.engine;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ModelManipulator {
    // Shown by the controller below its own buttons.
    final JPanel panel = new JPanel();

    public void init() {
        panel.removeAll();
        panel.revalidate();
        panel.repaint();
    }

    public void addButton(String name, ActionListener listener) {
        JButton button = new JButton(name);
        button.addActionListener(listener);
        panel.add(button);
        panel.revalidate();
    }
}
