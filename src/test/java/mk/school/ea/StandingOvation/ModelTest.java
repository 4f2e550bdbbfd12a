/*
 * Drives the Standing Ovation model through a Repast-style controller the way a user would. Each
 * test loads a fresh model on the Swing thread, presses controller buttons and types into
 * parameter fields found by name, then checks agents on the model's grid, painted colours and the
 * chart. Every click and edit goes through invokeAndWait, so the model has changed before an
 * assertion reads it. Windows are disposed after each test, and window() skips frames that are not
 * visible, so a later title lookup cannot return a frame left from an earlier test.
 */
package mk.school.ea.StandingOvation;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.*;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.gui.DisplaySurface;

// Runs the model as Model.main does, through the controller. AppreciationStdDev 0 gives everyone 0.7.
public class ModelTest {
    private final Model model = new Model();

    @Before
    public void load() throws Exception {
        // loadModel builds Swing frames, so it runs on the event thread; waiting for it also means
        // the controller is visible before the next line looks it up by title.
        SwingUtilities.invokeAndWait(() -> new SimInit().loadModel(model, null, false));
        // Set before any build, so every agent built later draws from a distribution with no
        // spread.
        edit(window("Controller"), "AppreciationStdDev", "0");
    }

    @After
    public void close() {
        // dispose does not fire a frame's close operation, so the controller's EXIT_ON_CLOSE never
        // ends the JVM here.
        for (Window window : Window.getWindows()) window.dispose();
    }

    @Test
    public void mainOpensTheControllerAfterSetup() {
        // Drops the controller from load, so the controller found next is the one main opens.
        close();
        Model.main(new String[0]);
        // Create barrier is not a controller button but one the model adds, so finding it shows
        // main got as far as setup.
        assertNotNull(find(window("Controller"), JButton.class, "Create barrier"));
    }

    @Test
    public void parameterEditsReachTheModelAndNonNumbersAreRefused() throws Exception {
        edit(window("Controller"), "Threshold", "0.5");
        edit(window("Controller"), "Threshold", "high");
        // "high" fails to parse as a double, so PropertyPanel beeps, skips the setter and rewrites
        // the field from the getter; the model and the field both keep 0.5.
        assertEquals(0.5, model.getThreshold(), 0);
        assertEquals("0.5", find(window("Controller"), JTextField.class, "Threshold").getText());
    }

    @Test
    public void stepInitializesAndSetupStartsAgain() throws Exception {
        // Step builds the model first when Initialize has not run, then ticks once, giving a count
        // of 1.
        click("Step");
        assertEquals(1, model.getTickCount(), 0);
        // Kept to check below that Setup disposes this display window.
        Window display = window("Standing ovation");
        edit(window("Controller"), "AppreciationMean", "0.8");
        // A mean changed after the build leaves built agents as they were.
        assertEquals(0.7, agent(0, 0).getAppreciation(), 1e-9);

        click("Setup");
        assertFalse(display.isDisplayable());
        assertEquals(0, model.getTickCount(), 0);
        // Two children means setup cleared the manipulator panel before adding its buttons again,
        // not a second pair after the first.
        assertEquals(2, find(window("Controller"), JButton.class, "Create barrier").getParent().getComponentCount());
        click("Initialize");
        // The rebuild picks up the new mean of 0.8.
        assertEquals(0.8, agent(0, 0).getAppreciation(), 1e-9);
    }

    @Test
    public void initializeBuildsOneSittingAgentACell() throws Exception {
        click("Initialize");
        assertEquals(30, model.grid.getSizeY());
        for (int x = 0; x < 50; x++) {
            // Position reads x then y, so the agent at (3, 4) gives "3 x 4".
            for (int y = 0; y < 30; y++) assertEquals(x + " x " + y, agent(x, y).getPosition());
        }
        assertEquals(0, standing());
        assertEquals(Color.BLUE, colorAt(0, 0));
        // Only checks that the progress chart window is open and visible.
        window("Standing ovation progress.");
    }

    @Test(timeout = 60000)
    public void startRunsUntilNobodyStandsAndTheChartFollows() throws Exception {
        click("Initialize");
        click("Create influent agents");
        click("Start");
        double last;
        do {
            last = model.getTickCount();
            Thread.sleep(500);
        } while (model.getTickCount() != last);

        assertEquals(0, standing());
        assertTrue(last > 50);
        XYPlot plot = find(window("Standing ovation progress."), ChartPanel.class, null).getChart().getXYPlot();
        // One chart point a tick, so the item count equals the final tick.
        assertEquals((int) last, plot.getDataset().getItemCount(0));
        // The graph lengthens its X axis by its current range whenever a tick passes the upper
        // bound.
        assertTrue(plot.getDomainAxis().getUpperBound() >= last);
    }

    @Test
    public void barrierZeroesSubmissivenessOnTwoLinesOnceBuilt() throws Exception {
        // Pressed before the build and again after; only the second press has agents to change.
        click("Create barrier");
        click("Initialize");
        click("Create barrier");
        assertEquals(0, agent(25, 5).getSubmissiveness() + agent(25, 24).getSubmissiveness()
                + agent(5, 15).getSubmissiveness() + agent(44, 15).getSubmissiveness(), 0);
        // Cells just past the line ends, (25, 4) and (45, 15), keep their values, which sum to
        // 0.22.
        assertEquals(0.22, agent(25, 4).getSubmissiveness() + agent(45, 15).getSubmissiveness(), 1e-9);
    }

    @Test
    public void influentAgentsStandAtTheCentre() throws Exception {
        click("Initialize");
        click("Create influent agents");
        assertEquals(5, standing());
        // The standing Moore neighbours of (25, 15) carry 20 influence together.
        assertEquals(20, model.neighborhood.getNeighborsInfluence(agent(25, 15)), 0);
        assertEquals(Color.RED, colorAt(25, 14));
    }

    @Test
    public void probeShowsAndEditsTheClickedAgent() throws Exception {
        click("Initialize");
        Component surface = find(window("Standing ovation"), DisplaySurface.class, null);
        // Pixel (42, 54) divided by the 12-pixel cell gives cell (3, 4), which the surface probes
        // in a frame titled by the object's class name.
        surface.dispatchEvent(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0, 0, 42, 54, 1, false));
        assertEquals("3 x 4", find(window("Agent"), JTextField.class, "Position").getText());
        edit(window("Agent"), "Submissiveness", "0.5");
        // The probe field's setter acts on that same agent in the grid.
        assertEquals(0.5, agent(3, 4).getSubmissiveness(), 0);
    }

    @Test
    public void agentsDecideInStepStandInPostStepAndLeaveAfterTheDuration() throws Exception {
        edit(window("Controller"), "StandUpDuration", "2");
        click("Initialize");
        Agent leader = agent(11, 10);
        leader.setAppreciation(2);
        leader.setInfluence(5);
        agent(10, 11).setSubmissiveness(0);

        click("Step");
        assertTrue(agent(10, 10).isStanding() && agent(12, 10).isStanding());
        // After one tick the leader's neighbours (10, 10) and (12, 10) stand, while (13, 10), two
        // cells away, and (10, 11), with submissiveness 0, stay seated.
        assertFalse(agent(13, 10).isStanding() || agent(10, 11).isStanding());
        click("Step");
        // Standing since tick 1 with a duration of 2, the leader is leaving at tick 2, and the
        // stand spreads one cell further to (13, 10).
        assertEquals(Agent.AgentState.leaving, leader.state);
        assertTrue(agent(13, 10).isStanding());
        click("Step");
        // A leaving agent paints black.
        assertEquals(Color.BLACK, colorAt(10, 10));

        agent(10, 10).setAppreciation(0.5);
        // Lowering appreciation to 0.5 returns the agent to sitting.
        assertEquals(Agent.AgentState.sitting, agent(10, 10).state);
        agent(10, 10).setAppreciation(1);
        click("Step");
        assertTrue(agent(10, 10).isStanding());
        click("Step");
        assertEquals(Agent.AgentState.leaving, agent(10, 10).state);

        // A duration shortened below the time an agent has stood paints it dark, and it leaves at
        // the next tick.
        edit(window("Controller"), "StandUpDuration", "10");
        leader.setAppreciation(2);
        click("Step");
        click("Step");
        edit(window("Controller"), "StandUpDuration", "1");
        assertEquals(Color.BLACK, colorAt(11, 10));
        click("Step");
        assertEquals(Agent.AgentState.leaving, leader.state);
    }

    @Test
    public void neighborhoodSumsTheInfluenceOfStandingMooreNeighbours() throws Exception {
        click("Initialize");
        agent(1, 1).setAppreciation(2);
        agent(2, 1).setAppreciation(2);
        agent(2, 1).setInfluence(5);
        // (1, 2) touches both standing agents: 5 from (2, 1) plus 1 from (1, 1) gives 6.
        assertEquals(6, model.neighborhood.getNeighborsInfluence(agent(1, 2)), 0);
        assertEquals(0, model.neighborhood.getNeighborsInfluence(agent(5, 5)), 0);

        // A corner cell has three neighbours, never itself; an interior cell has eight.
        assertEquals(3, model.neighborhood.getNeighbors(agent(0, 0)).size());
        assertFalse(model.neighborhood.getNeighbors(agent(0, 0)).contains(agent(0, 0)));
        assertEquals(8, model.neighborhood.getNeighbors(agent(10, 10)).size());
    }

    private Agent agent(int x, int y) {
        return (Agent) model.grid.getObjectAt(x, y);
    }

    private int standing() {
        int count = 0;
        // Walks all 1500 cells row by row: i = 57 gives x 7, y 1.
        for (int i = 0; i < 1500; i++) count += agent(i % 50, i / 50).isStanding() ? 1 : 0;
        return count;
    }

    // The colour the display paints at the centre of cell (x, y), 12 pixels a cell.
    private Color colorAt(int x, int y) {
        Component surface = find(window("Standing ovation"), DisplaySurface.class, null);
        // 600 by 360 is the 50 by 30 grid at 12 pixels a cell, painted into an image instead of
        // read from the screen.
        BufferedImage image = new BufferedImage(600, 360, BufferedImage.TYPE_INT_RGB);
        surface.paint(image.getGraphics());
        // Agents are filled circles, so a cell's corners show background; its centre shows the
        // agent.
        return new Color(image.getRGB(x * 12 + 6, y * 12 + 6));
    }

    private static Window window(String title) {
        Window found = null;
        // A frame with the title that is not visible, such as one already disposed, is skipped.
        for (Frame frame : Frame.getFrames()) if (frame.isVisible() && frame.getTitle().equals(title)) found = frame;
        assertNotNull(title, found);
        return found;
    }

    // The first component of that type whose button text, or name, is name (any when null).
    private static <T extends Component> T find(Container container, Class<T> type, String name) {
        for (Component child : container.getComponents()) {
            // Buttons match by label; other components by setName, which PropertyPanel sets to the
            // property name.
            String text = child instanceof AbstractButton ? ((AbstractButton) child).getText() : child.getName();
            if (type.isInstance(child) && (name == null || name.equals(text))) return type.cast(child);
            // Searches depth first, so the first match in component order is returned, or null
            // when none matches.
            T found = child instanceof Container ? find((Container) child, type, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static void click(String button) throws Exception {
        // Returns after the listener ran; Start returns at once because its ticks come later from
        // the Swing timer.
        SwingUtilities.invokeAndWait(() -> find(window("Controller"), JButton.class, button).doClick());
    }

    private static void edit(Window window, String name, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = find(window, JTextField.class, name);
            field.setText(text);
            // Fires the field's listeners as Enter would, which is what makes PropertyPanel apply
            // the text.
            field.postActionEvent();
        });
    }
}
