/*
 * Checks GraphViewer: the graph is laid out by an instance of the given layout class, and a class
 * that cannot be built is rejected. Copies follow the owner's layout across a resize, and a
 * copyable paint transformer is cloned for each copy. Each test sizes its panels to 600 by 600
 * through Viewers.show before reading positions.
 */
package org.melsavio.graphviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.algorithms.layout.LayoutDecorator;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.picking.MultiPickedState;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class GraphViewerTest {

    @Test
    public void laysTheGraphOutWithTheLayoutClass() throws Exception {
        VisualizationViewer<String, String> vv = Viewers.show(new GraphViewer<>(Viewers.square(), CircleLayout.class));

        // The viewer's layout is a LayoutDecorator whose delegate is the instance built from the
        // class. CircleLayout's radius is 0.45 of the smaller side, so 0.45 * 600 = 270 around the
        // centre (300, 300).
        assertTrue(((LayoutDecorator<String, String>) vv.getGraphLayout()).getDelegate() instanceof CircleLayout);
        // CircleLayout puts every vertex on one circle around the centre.
        assertEquals(270, vv.getGraphLayout().transform("A").distance(300, 300), 1);
        assertEquals(270, vv.getGraphLayout().transform("C").distance(300, 300), 1);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsALayoutWithoutAPublicGraphConstructor() {
        // AbstractLayout is abstract and cannot be instantiated, so the constructor is expected to
        // throw IllegalArgumentException.
        new GraphViewer<>(Viewers.square(), AbstractLayout.class);
    }

    @Test
    public void copiesFollowTheOwnersLayoutWhenItIsResized() throws Exception {
        GraphViewer<String, String> owner = new GraphViewer<>(Viewers.square(), CircleLayout.class);
        VisualizationViewer<String, String> ownerView = Viewers.show(owner);
        VisualizationViewer<String, String> copyView = Viewers.show(new GraphViewer<String, String>(owner));
        assertEquals(ownerView.getGraphLayout().transform("B"), copyView.getGraphLayout().transform("B"));

        owner.setSize(200, 100);
        owner.doLayout();
        // An empty task run with invokeAndWait returns only after the resize events queued before
        // it have been handled.
        SwingUtilities.invokeAndWait(() -> { });
        // The copy's own size stays 600 x 600; the new layout takes the owner's.
        assertEquals(new Dimension(200, 100), copyView.getGraphLayout().getSize());
        // With the owner at 200 by 100, the radius is 0.45 * 100 = 45 around (100, 50).
        assertEquals(45, copyView.getGraphLayout().transform("A").distance(100, 50), 1);
        assertEquals(ownerView.getGraphLayout().transform("A"), copyView.getGraphLayout().transform("A"));
    }

    @Test
    public void aCopyablePaintTransformerIsClonedOntoEachCopysPickedState() throws Exception {
        GraphViewer<String, String> owner = new GraphViewer<>(Viewers.square(), CircleLayout.class);
        owner.getRenderContext().setVertexFillPaintTransformer(
                new CopyablePickableVertexPaintTransformer<>(new MultiPickedState<String>(), Color.red, Color.yellow));
        GraphViewer<String, String> copy = new GraphViewer<String, String>(owner);
        VisualizationViewer<String, String> copyView = Viewers.show(copy);

        // Picks only in the copy's picked state; the owner's state is untouched, so A stays red
        // there below.
        copyView.getPickedVertexState().pick("A", true);

        assertNotSame(owner.getRenderContext().getVertexFillPaintTransformer(),
                copy.getRenderContext().getVertexFillPaintTransformer());
        assertEquals(Color.yellow, copy.getRenderContext().getVertexFillPaintTransformer().transform("A"));
        assertEquals(Color.red, copy.getRenderContext().getVertexFillPaintTransformer().transform("B"));
        assertEquals(Color.red, owner.getRenderContext().getVertexFillPaintTransformer().transform("A"));
    }
}
