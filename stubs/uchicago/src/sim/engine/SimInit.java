// A small stand-in for the Repast class SimInit: loads a model and opens its controller window.
package uchicago.src.sim.engine;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import uchicago.src.sim.gui.PropertyPanel;

public class SimInit {
    private SimpleModel model;
    private boolean initialized;
    private JButton initializeButton;
    private final JLabel tickLabel = new JLabel();
    // Ticks run on the Swing thread, with the buttons and the painting.
    private final Timer timer = new Timer(10, e -> tick());

    /**
     * Calls the model's setup and opens the controller; paramFile and isBatch are not read.
     */
    public void loadModel(SimpleModel model, String paramFile, boolean isBatch) {
        this.model = model;
        JPanel buttons = new JPanel();
        addButton(buttons, "Setup", e -> setup());
        initializeButton = addButton(buttons, "Initialize", e -> initialize());
        addButton(buttons, "Step", e -> {
            initialize();
            tick();
        });
        addButton(buttons, "Start", e -> {
            initialize();
            timer.start();
        });
        addButton(buttons, "Stop", e -> timer.stop());
        // Wide enough for large tick counts, so that the row does not wrap.
        tickLabel.setPreferredSize(new JLabel("Tick: 0000000").getPreferredSize());
        buttons.add(tickLabel);
        setup();

        JFrame frame = new JFrame("Controller");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(buttons, BorderLayout.NORTH);
        frame.add(new PropertyPanel(model, model.params), BorderLayout.CENTER);
        frame.add(model.modelManipulator.panel, BorderLayout.SOUTH);
        frame.pack();
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
    }

    private JButton addButton(JPanel panel, String name, ActionListener listener) {
        JButton button = new JButton(name);
        button.addActionListener(listener);
        panel.add(button);
        return button;
    }

    private void setup() {
        timer.stop();
        model.setup();
        initialized = false;
        initializeButton.setEnabled(true);
        showTick();
    }

    // Builds the model once after each setup.
    private void initialize() {
        if (initialized) return;
        model.buildModel();
        initialized = true;
        initializeButton.setEnabled(false);
    }

    private void tick() {
        model.step();
        showTick();
        if (model.stopped) timer.stop();
    }

    private void showTick() {
        tickLabel.setText("Tick: " + (long) model.getTickCount());
    }
}
