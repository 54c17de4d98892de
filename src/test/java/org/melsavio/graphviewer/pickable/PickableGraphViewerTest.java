/*
 * Checks PickableGraphViewer with each kind of pick box on the square graph A→B→C→D→A. setUp
 * builds an owner with a copyable red/yellow paint transformer, makes the viewer a copy of it and
 * shows it at 600 by 600. Each test then installs a PickBox built from a vertex picked-state class
 * and an edge picked-state class, and clicks vertices at their laid-out points.
 */
package org.melsavio.graphviewer.pickable;

import static org.junit.Assert.assertEquals;

import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.decorators.EdgeShape;
import edu.uci.ics.jung.visualization.picking.MultiPickedState;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.melsavio.graphviewer.CopyablePickableVertexPaintTransformer;
import org.melsavio.graphviewer.GraphViewer;
import org.melsavio.graphviewer.Viewers;

public class PickableGraphViewerTest {

    private Graph<String, String> graph;
    private PickableGraphViewer<String, String> viewer;
    private VisualizationViewer<String, String> vv;

    @Before
    public void setUp() throws Exception {
        graph = Viewers.square();
        GraphViewer<String, String> owner = new GraphViewer<>(graph, CircleLayout.class);
        owner.getRenderContext().setVertexFillPaintTransformer(
                new CopyablePickableVertexPaintTransformer<>(new MultiPickedState<String>(), Color.red, Color.yellow));
        viewer = new PickableGraphViewer<String, String>(owner);
        vv = Viewers.show(viewer);
    }

    private static Set<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    /**
     * Takes raw classes, so any picked state or reactor class can be passed; the box is installed
     * on the viewer before it is returned.
     */
    private PickBox<String, String> box(Class vertices, Class edges) {
        PickBox<String, String> box = new PickBox<>(vertices, edges, graph);
        viewer.setPickBox(box);
        return box;
    }

    @Test
    public void clicksToggleVerticesAndEdgesOnlyWhileAPickBoxIsSet() {
        Viewers.click(vv, "A");
        // Without a pick box, the click picks nothing, not even in the VisualizationViewer's own
        // state.
        assertEquals(set(), vv.getPickedVertexState().getPicked());

        PickBox<String, String> box = box(MultiPickedState.class, MultiPickedState.class);
        Viewers.click(vv, "A");
        Viewers.click(vv, "B");
        Viewers.click(vv, "B");
        // A is picked once; B is picked and then unpicked again by its second click.
        assertEquals(set("A"), box.getPickedVertexState().getPicked());
        // The copy's paint follows the box's vertex state, so picked A is yellow.
        assertEquals(Color.yellow, viewer.getRenderContext().getVertexFillPaintTransformer().transform("A"));

        // Straight edges put AB's midpoint on the edge, so a click there hits it.
        viewer.getRenderContext().setEdgeShapeTransformer(new EdgeShape.Line<String, String>());
        Point2D a = vv.getGraphLayout().transform("A");
        Point2D b = vv.getGraphLayout().transform("B");
        Viewers.click(vv, new Point2D.Double((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2), MouseEvent.BUTTON1);
        assertEquals(set("AB"), box.getPickedEdgeState().getPicked());

        viewer.setPickBox(null);
        Viewers.click(vv, "C");
        // After the box is removed, clicks reach neither the old box nor the VisualizationViewer's
        // picked state.
        assertEquals(set("A"), box.getPickedVertexState().getPicked());
        assertEquals(set(), vv.getPickedVertexState().getPicked());
    }

    @Test
    public void onePickedStateKeepsOnlyTheLastClickedVertex() {
        PickBox<String, String> box = box(OnePickedState.class, MultiPickedState.class);
        Viewers.click(vv, "A");
        Viewers.click(vv, "C");
        // Picking C drops A.
        assertEquals(set("C"), box.getPickedVertexState().getPicked());
    }

    @Test
    public void outEdgesFollowTheirVertexUnlessTheOtherEndStaysPicked() {
        PickBox<String, String> box = box(MultiPickedState.class, OutcomingEdgesPickedReactor.class);
        Viewers.click(vv, "A");
        // Picking A picks its only out-edge, AB; unpicking A drops it again.
        assertEquals(set("AB"), box.getPickedEdgeState().getPicked());
        Viewers.click(vv, "A");
        assertEquals(set(), box.getPickedEdgeState().getPicked());

        Viewers.click(vv, "A");
        Viewers.click(vv, "B");
        Viewers.click(vv, "A");
        // A picks AB, then B adds BC, then A is unpicked: AB is kept because its other end, B, is
        // still picked.
        assertEquals(set("AB", "BC"), box.getPickedEdgeState().getPicked());
    }

    @Test
    public void aRouteGrowsOnlyByNeighboursAndIsCutBackFromAnUnpickedVertex() {
        PickBox<String, String> box = box(RouteVertexPickedState.class, RouteEdgePickedReactor.class);
        // A starts the route; C is skipped because no edge joins A and C; B and then C extend the
        // route with AB and BC.
        Viewers.click(vv, "A");
        Viewers.click(vv, "C");
        Viewers.click(vv, "B");
        Viewers.click(vv, "C");
        assertEquals(set("A", "B", "C"), box.getPickedVertexState().getPicked());
        assertEquals(set("AB", "BC"), box.getPickedEdgeState().getPicked());

        Viewers.click(vv, "B");
        // Unpicking B cuts the route back to A, dropping C and both edges.
        assertEquals(set("A"), box.getPickedVertexState().getPicked());
        assertEquals(set(), box.getPickedEdgeState().getPicked());

        // DA leads into A, and is picked all the same.
        Viewers.click(vv, "D");
        assertEquals(set("DA"), box.getPickedEdgeState().getPicked());
    }
}
