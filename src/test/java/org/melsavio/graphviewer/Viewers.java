package org.melsavio.graphviewer;

import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

/**
 * Test helpers: a small directed graph, and clicks dispatched to a viewer's VisualizationViewer.
 */
public class Viewers {

    /** Vertices A, B, C, D with the edges AB, BC, CD and DA; A and C are not neighbours. */
    public static Graph<String, String> square() {
        Graph<String, String> graph = new DirectedSparseGraph<>();
        for (String edge : new String[] {"AB", "BC", "CD", "DA"}) {
            graph.addEdge(edge, edge.substring(0, 1), edge.substring(1));
        }
        return graph;
    }

    /** Sizes the panel, lets its resize events run and returns its VisualizationViewer. */
    @SuppressWarnings("unchecked")
    public static VisualizationViewer<String, String> show(GraphViewer<String, String> viewer) throws Exception {
        viewer.setSize(600, 600);
        viewer.doLayout();
        SwingUtilities.invokeAndWait(() -> { });
        return (VisualizationViewer<String, String>) viewer.getComponent(0);
    }

    public static void click(VisualizationViewer<String, String> vv, Point2D point, int button) {
        vv.dispatchEvent(new MouseEvent(vv, MouseEvent.MOUSE_CLICKED, 0, 0,
                (int) point.getX(), (int) point.getY(), 1, false, button));
    }

    public static void click(VisualizationViewer<String, String> vv, String vertex) {
        click(vv, vv.getGraphLayout().transform(vertex), MouseEvent.BUTTON1);
    }
}
