// A small stand-in for the Repast class OpenSequenceGraph: a JFreeChart line chart of sequences
// against the tick count, in a window of its own.
package uchicago.src.sim.analysis;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import uchicago.src.sim.engine.SimpleModel;

public class OpenSequenceGraph {
    private final SimpleModel model;
    private final XYSeriesCollection dataset = new XYSeriesCollection();
    private final List<Sequence> sequences = new ArrayList<>();
    private final XYPlot plot;
    private final JFrame frame;
    private boolean xAutoExpand;

    public OpenSequenceGraph(String title, SimpleModel model) {
        this.model = model;
        ChartPanel panel = new ChartPanel(ChartFactory.createXYLineChart(title, null, null, dataset));
        plot = panel.getChart().getXYPlot();
        frame = new JFrame(title);
        frame.setLocationByPlatform(true);
        frame.add(panel);
    }

    public void setAxisTitles(String xTitle, String yTitle) {
        plot.getDomainAxis().setLabel(xTitle);
        plot.getRangeAxis().setLabel(yTitle);
    }

    public void setXRange(double min, double max) {
        plot.getDomainAxis().setRange(min, max);
    }

    public void setXAutoExpand(boolean xAutoExpand) {
        this.xAutoExpand = xAutoExpand;
    }

    public void setSize(int width, int height) {
        frame.setSize(width, height);
    }

    // The line is drawn without marks, whatever markStyle says.
    public void addSequence(String name, Sequence sequence, int markStyle) {
        sequences.add(sequence);
        dataset.addSeries(new XYSeries(name));
    }

    public void display() {
        frame.setVisible(true);
    }

    /**
     * Adds the point (tick, value) of each sequence; with auto-expand, a tick past the X range
     * doubles its length.
     */
    public void step() {
        double tick = model.getTickCount();
        for (int i = 0; i < sequences.size(); i++) {
            dataset.getSeries(i).add(tick, sequences.get(i).getSValue());
        }
        ValueAxis xAxis = plot.getDomainAxis();
        if (xAutoExpand && tick > xAxis.getUpperBound()) {
            xAxis.setUpperBound(xAxis.getUpperBound() + xAxis.getRange().getLength());
        }
    }

    public void dispose() {
        frame.dispose();
    }
}
