/*
 * Each Agent is one seat of a grid auditorium that sits, stands or leaves. It starts standing if
 * its normally drawn appreciation exceeds the model threshold; otherwise step may schedule it to
 * stand under pressure from standing neighbors. The change is stored as standUpTime during step
 * and applied in postStep, so every agent's step sees neighbor states from before the tick. A
 * standing agent turns to leaving once the model's standUpDuration has passed, and draw picks a
 * colour for each state.
 */
package mk.school.ea.StandingOvation;

import java.awt.Color;

import uchicago.src.sim.engine.CustomProbeable;
import uchicago.src.sim.engine.Stepable;
import uchicago.src.sim.gui.Drawable;
import uchicago.src.sim.gui.SimGraphics;
import uchicago.src.sim.util.Random;

public class Agent implements Drawable, Stepable, CustomProbeable {
    private Model model;

    enum AgentState {
        sitting, standing, leaving
    }

    AgentState state;
    private int x;
    private int y;
    private double appreciation;
    private double submissiveness;
    /**
     * Weight this agent adds to a sitting neighbor's pressure while standing. The model's "Create
     * influent agents" button sets it to 5.
     */
    private double influence = 1;

    /**
     * Tick when the agent stood up or was scheduled to. It is compared with the tick count both to
     * promote a sitting agent in postStep and to time the standing period.
     */
    private double standUpTime = 0;

    public Agent(Model model, int x, int y) {
        this.model = model;
        this.placeAt(x, y);
        // Random.normal must already use the model's mean and standard deviation, which
        // Model.buildEnvironment sets up before any agent is built.
        this.appreciation = Random.normal.nextDouble();
        // Copied once, so later changes to the model's submissiveness reach only agents built
        // afterwards.
        this.submissiveness = model.getSubmissiveness();

        updateAgentState();
    }

    private void updateAgentState() {
        state = appreciation > model.getThreshold() ? AgentState.standing : AgentState.sitting;
    }

    @Override
    public String[] getProbedProperties() {
        // Each name maps to a getter below for Repast's probe panel; for example, "Position" reads
        // getPosition.
        return new String[]{
                "Position",
                "Appreciation",
                "Submissiveness",
                "Influence"
        };
    }

    public String getPosition() {
        return this.x + " x " + this.y;
    }

    public double getInfluence() {
        return influence;
    }

    public void setInfluence(double influence) {
        this.influence = influence;
    }

    public double getSubmissiveness() {
        return submissiveness;
    }

    public void setSubmissiveness(double submissiveness) {
        this.submissiveness = submissiveness;
    }


    public double getAppreciation() {
        return appreciation;
    }

    /**
     * The state is recomputed from the threshold, replacing any current state, leaving included.
     * An agent moved into standing stands from the current tick.
     */
    public void setAppreciation(double appreciation) {
        this.appreciation = appreciation;
        boolean wasStanding = isStanding();
        updateAgentState();
        if (isStanding() && !wasStanding) {
            this.standUpTime = model.getTickCount();
        }
    }

    @Override
    public void draw(SimGraphics g) {

        Color color = null;
        switch (this.state) {
            case sitting:
                color = Color.BLUE;
                break;
            case leaving:
                color = Color.BLACK;
                break;
            case standing:
                // Red fades from 255 to 0 over the standing period. For example, 25 of 50 ticks
                // gives 127. Past a shortened duration it stays 0 until the agent leaves.
                double timeDiff = model.getTickCount() - standUpTime;
                double colorValue = 255.0 - (timeDiff / model.getStandUpDuration()) * 255.0;
                color = new Color((int) Math.max(0, Math.floor(colorValue)), 0, 0);
                break;
        }

        g.drawFastCircle(color);
    }

    public void placeAt(int x, int y) {
        this.x = x;
        this.y = y;
        // model.grid must exist already. The grid cell now holds this agent, which is how
        // neighborhoods and the display find it.
        model.grid.putObjectAt(x, y, this);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public void step() {
        switch (this.state) {
            case sitting:
                double neighborInfluence = model.neighborhood.getNeighborsInfluence(this);
                if (neighborInfluence > 0) {
                    // Example: submissiveness 0.11 and two standing neighbors of influence 1 give
                    // 1 - 0.89^2 = 0.2079. With appreciation 0.75 and threshold 0.95 the sum
                    // 0.9579 passes. No random draw is made; the probability is simply added to
                    // appreciation.
                    double cumulatedStandUpProbability = 1.0 - Math.pow((1.0 - submissiveness), neighborInfluence);
                    if (this.appreciation + cumulatedStandUpProbability > model.getThreshold()) {
                        // Only the tick is recorded here. The state stays sitting until postStep,
                        // so neighbors stepped later in this tick still see this agent seated.
                        this.standUpTime = model.getTickCount();
                    }
                }
            default:
                break;

        }
    }

    @Override
    public void postStep() {
        // Promotes only agents scheduled by this tick's step.
        if (this.state == AgentState.sitting && standUpTime == model.getTickCount()) {
            this.state = AgentState.standing;
        }

        // An agent that stood at tick t leaves once t + standUpDuration is reached, so a shortened or
        // fractional duration ends too.
        if (this.state == AgentState.standing && model.getTickCount() - standUpTime >= model.getStandUpDuration()) {
            this.state = AgentState.leaving;
        }
    }

    public boolean isStanding() {
        return state == AgentState.standing;
    }

}
