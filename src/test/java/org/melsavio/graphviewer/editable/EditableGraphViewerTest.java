/*
 * Checks that a click on a vertex of EditableGraphViewer opens the caller's editor component over
 * that vertex. Enter hands the editor's value to assignData and closes the editor, while Escape
 * closes it without assigning anything.
 */
package org.melsavio.graphviewer.editable;

import static org.junit.Assert.assertEquals;

import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;

import org.junit.Test;
import org.melsavio.graphviewer.GraphViewer;
import org.melsavio.graphviewer.Viewers;

public class EditableGraphViewerTest {

    /** A caller's editor: a text field for each edit; assignData records what it was given. */
    static class TextEditor extends AbstractCellEditor implements GraphViewerCellEditor<String> {
        /**
         * The field from the latest edit, which the test types into before it presses a key.
         */
        JTextField field;
        List<String> assigned = new ArrayList<>();

        public Component getGraphViewerCellEditorComponent(EditableGraphViewer viewer, String vertex) {
            field = new JTextField(vertex);
            return field;
        }

        public Object getCellEditorValue() {
            return field.getText();
        }

        public void assignData(Object data, String vertex) {
            // Records the vertex and the value as one string, so the order and content of commits
            // can be compared with a list.
            assigned.add(vertex + "=" + data);
        }
    }

    /** Headless, no component has focus, so the event is handed straight to the component. */
    private static void press(Component component, int keyCode) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(component,
                new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void clickingAVertexEditsItInPlaceUntilEnterOrEscape() throws Exception {
        EditableGraphViewer<String, String> viewer = new EditableGraphViewer<String, String>(
                new GraphViewer<>(Viewers.square(), CircleLayout.class));
        VisualizationViewer<String, String> vv = Viewers.show(viewer);
        TextEditor editor = new TextEditor();
        viewer.setVertexCellEditor(editor);

        Viewers.click(vv, "A");
        assertEquals(1, vv.getComponentCount());
        // The editor is the VisualizationViewer's only child, centred horizontally on A's laid-out
        // position to within one pixel.
        assertEquals(vv.getGraphLayout().transform("A").getX(), vv.getComponent(0).getBounds().getCenterX(), 1);
        editor.field.setText("X");
        press(editor.field, KeyEvent.VK_ENTER);
        // The value comes from getCellEditorValue, the field's text X, and is assigned to the
        // clicked vertex A.
        assertEquals(List.of("A=X"), editor.assigned);
        assertEquals(0, vv.getComponentCount());

        Viewers.click(vv, "B");
        editor.field.setText("Y");
        press(editor.field, KeyEvent.VK_ESCAPE);
        // Escape drops the edit: the list still holds only the commit from Enter, and the editor
        // is removed all the same.
        assertEquals(List.of("A=X"), editor.assigned);
        assertEquals(0, vv.getComponentCount());
    }
}
