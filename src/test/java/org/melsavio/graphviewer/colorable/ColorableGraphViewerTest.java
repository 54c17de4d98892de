/*
 * Checks that ColorableGraphViewer changes a vertex's colour on click only while a ColoredState is
 * set. Left clicks step forward, right clicks step back with wrap-around, and each change reaches
 * the state's listeners with the vertex as the item.
 */
package org.melsavio.graphviewer.colorable;

import static org.junit.Assert.assertEquals;

import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Color;
import java.awt.Paint;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.melsavio.graphviewer.GraphViewer;
import org.melsavio.graphviewer.Viewers;

public class ColorableGraphViewerTest {

    @Test
    public void clicksCycleAVertexColourOnlyWhileAStateIsSet() throws Exception {
        ColorableGraphViewer<String, String> viewer = new ColorableGraphViewer<String, String>(
                new GraphViewer<>(Viewers.square(), CircleLayout.class));
        VisualizationViewer<String, String> vv = Viewers.show(viewer);
        Paint violet = new Color(90, 0, 157);

        Viewers.click(vv, "A");
        // No state is set yet, so the click changes nothing and A keeps colour 0, red.
        assertEquals(Color.RED, viewer.getRenderContext().getVertexFillPaintTransformer().transform("A"));

        ColoredState<String> state = new ColoredState<>();
        List<Object> changed = new ArrayList<>();
        state.addItemListener(e -> changed.add(e.getItem()));
        viewer.setColoredState(state);
        Viewers.click(vv, "A");
        Viewers.click(vv, "A");
        // Two left clicks move A from 0 to 2, yellow, and fire one event each.
        assertEquals(Color.YELLOW, viewer.getRenderContext().getVertexFillPaintTransformer().transform("A"));
        assertEquals(List.of("A", "A"), changed);
        Viewers.click(vv, vv.getGraphLayout().transform("B"), MouseEvent.BUTTON3);
        // A right click on B wraps from 0 to (0 + 7 - 1) % 7 = 6, this violet.
        assertEquals(violet, viewer.getRenderContext().getVertexFillPaintTransformer().transform("B"));
        for (int i = 0; i < 5; i++) {
            Viewers.click(vv, "A");
        }
        // Five more clicks take A from 2 to 7 % 7 = 0, red again.
        assertEquals(Color.RED, viewer.getRenderContext().getVertexFillPaintTransformer().transform("A"));

        viewer.setColoredState(null);
        Viewers.click(vv, "C");
        // With the state removed, the click on C is not passed on, so C stays at 0.
        assertEquals(0, state.getColor("C"));
    }
}
