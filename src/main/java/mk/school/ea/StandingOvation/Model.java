/*
 * Runs a Repast standing-ovation model on a grid auditorium with one Agent per cell. buildModel
 * seeds the random streams and builds the grid, the agents, a Moore neighborhood of radius 1, the
 * display and a chart. Each tick Repast steps the agents in shuffled order; postStep then applies
 * their state changes, redraws the surface, charts the standing count and stops once nobody
 * stands. The five params are bean properties the agents read, and two buttons alter agents during
 * a run.
 */
package mk.school.ea.StandingOvation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mk.school.ea.StandingOvation.Neighborhoods.Moore;
import mk.school.ea.StandingOvation.Neighborhoods.Neighborhood;

import uchicago.src.sim.analysis.OpenSequenceGraph;
import uchicago.src.sim.analysis.Sequence;
import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimpleModel;
import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.gui.Object2DDisplay;
import uchicago.src.sim.space.Object2DGrid;
import uchicago.src.sim.util.Random;

public class Model extends SimpleModel {
    private DisplaySurface surface;
    /**
     * 50 by 30 cells gives 1500 agents, one per cell.
     */
    private int auditoriumWidth = 50;
    private int auditoriumHeight = 30;
    private final String surfaceName = "Standing ovation";

    Object2DGrid grid;
    Neighborhood neighborhood;

    private double standUpDuration = 50;
    private double submissiveness = 0.11;
    private double threshold = 0.95;
    private double appreciationMean = 0.7;
    private double appreciationStdDev = 0.1;

    private OpenSequenceGraph standingAgentGraph;
    public Model() {
        autoStep = true;
        shuffle = true;

        // Names of the get/set pairs below that Repast offers as editable model parameters.
        params = new String[]{
                "Threshold",
                "StandUpDuration",
                "Submissiveness",
                "AppreciationMean",
                "AppreciationStdDev"
        };
    }

    @Override
    public void setup() {
        super.setup();

        // Set again here so every setup keeps automatic, shuffled stepping of agentList.
        autoStep = true;
        shuffle = true;

        if (surface != null) surface.dispose();
        surface = new DisplaySurface(this, surfaceName);

        registerDisplaySurface(surfaceName, surface);

        createCustomActions();
    }

    private void createCustomActions() {
        this.modelManipulator.init();

        // Sets submissiveness to 0 on the centre column and the centre row, stopping 5 cells short
        // of each edge. On the default 50x30 grid that is column 25 for rows 5 to 24, and row 15
        // for columns 5 to 44. Zero submissiveness makes the stand-up probability 1 - 1^n = 0, so
        // those agents stand only on their own appreciation.
        this.modelManipulator.addButton("Create barrier", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int barrierGap = 5;
                // grid stays null until buildModel runs, so a click before that does nothing.
                if (grid != null) {
                    // vertical
                    int halfX = grid.getSizeX() / 2;
                    for (int i = barrierGap; i < grid.getSizeY() - barrierGap; i++) {
                        Agent agent = (Agent) grid.getObjectAt(halfX, i);
                        agent.setSubmissiveness(0);
                    }
                    // horizontal
                    int halfY = grid.getSizeY() / 2;
                    for (int i = barrierGap; i < grid.getSizeX() - barrierGap; i++) {
                        Agent agent = (Agent) grid.getObjectAt(i, halfY);
                        agent.setSubmissiveness(0);
                    }
                }
            }
        });

        // Makes a plus of radius 1 around the centre: five distinct agents, with the centre set
        // twice. Appreciation threshold + 1 makes each one stand at once through setAppreciation,
        // and influence 5 weights it in its neighbors' pressure.
        this.modelManipulator.addButton("Create influent agents", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int crossSize = 1;
                if (grid == null) return;

                int halfX = grid.getSizeX() / 2;
                int halfY = grid.getSizeY() / 2;

                for (int i = -crossSize; i <= crossSize; i++) {
                    Agent agent = (Agent) grid.getObjectAt(halfX, halfY + i);
                    agent.setAppreciation(threshold + 1);
                    agent.setInfluence(5);

                    agent = (Agent) grid.getObjectAt(halfX + i, halfY);
                    agent.setAppreciation(threshold + 1);
                    agent.setInfluence(5);
                }
            }
        });
    }

    protected void buildCharts() {
        if (standingAgentGraph != null) {
            standingAgentGraph.dispose();
        }
        standingAgentGraph = new OpenSequenceGraph("Standing ovation progress.", this);
        standingAgentGraph.setAxisTitles("time", "# of standing agents");
        standingAgentGraph.setXRange(0, 50);
        standingAgentGraph.setXAutoExpand(true);
        standingAgentGraph.setSize(700, 350);
        // Recounts the standing agents in agentList each time the graph steps.
        standingAgentGraph.addSequence("standing", new Sequence() {
                    public double getSValue() {
                        int sequenceValue = 0;
                        for (Object o : agentList) {
                            Agent agent = (Agent) o;
                            if (agent.isStanding()) sequenceValue++;
                        }
                        return sequenceValue;
                    }
                }, -1
        );
        standingAgentGraph.display();
    }

    protected void buildDisplay() {
        Object2DDisplay display = new Object2DDisplay(grid);
        surface.addDisplayableProbeable(display, surfaceName);
        surface.display();
    }

    protected void buildAgents() {
        // Cleared so a rebuild does not keep the previous run's agents.
        agentList.clear();

        for (int i = 0; i < auditoriumHeight; i++) {
            for (int j = 0; j < auditoriumWidth; j++) {
                // x is the column j and y the row i; the Agent constructor places itself on the
                // grid.
                agentList.add(new Agent(this, j, i));
            }
        }
    }

    private void buildEnvironment() {
        // A fresh seed is drawn on each build. The normal stream takes the current mean and
        // standard deviation, so changes to those apply at the next build.
        Random.generateNewSeed();
        Random.createUniform();
        Random.createNormal( appreciationMean, appreciationStdDev);

        grid = new Object2DGrid(auditoriumWidth, auditoriumHeight);
    }

    public void buildModel() {
        // Order matters. Agents need the grid and Random.normal, the neighborhood and display need
        // the grid, and the chart counts agentList.
        buildEnvironment();
        buildAgents();
        neighborhood = new Moore(grid, 1);
        buildDisplay();
        buildCharts();
    }

    @Override
    public void postStep() {
        int standingAgentCount = 0;
        for (Object o : agentList) {
            Agent agent = (Agent) o;
            // Runs only after every agent has stepped, so all scheduled stand-ups and leavings
            // take effect together.
            agent.postStep();
            if (agent.isStanding()) standingAgentCount++;
        }
        surface.updateDisplay();

        standingAgentGraph.step();
        // Ends the run after any tick that finishes with no standing agent, for example once every
        // stander has reached leaving and no sitter was scheduled.
        if (standingAgentCount == 0) {
            stop();
        }
    }

    public double getAppreciationMean() {
        return appreciationMean;
    }

    public void setAppreciationMean(double appreciationMean) {
        this.appreciationMean = appreciationMean;
    }

    public double getAppreciationStdDev() {
        return appreciationStdDev;
    }

    public void setAppreciationStdDev(double appreciationStdDev) {
        this.appreciationStdDev = appreciationStdDev;
    }

    /**
     * Agent.draw and Agent.postStep read this live, so a change also affects standing periods
     * already under way.
     */
    public double getStandUpDuration() {
        return standUpDuration;
    }

    public void setStandUpDuration(double standUpDuration) {
        this.standUpDuration = standUpDuration;
    }

    /**
     * Read only in the Agent constructor.
     */
    public double getSubmissiveness() {
        return submissiveness;
    }

    public void setSubmissiveness(double submissiveness) {
        this.submissiveness = submissiveness;
    }

    /**
     * Agents read this live in step and setAppreciation, and the influent-agents button reads it
     * too.
     */
    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public static void main(String[] args) {
        SimInit init = new SimInit();
        Model model = new Model();

        init.loadModel(model, null, false);
    }
}
