/*
 * Checks the presenter suite. A presenter built on a UIM writes its model into the wrapped label.
 * A bridge installs its listeners only when activated, not when registered. A linked bridge passes
 * events only to the handlers that have been set. A presenter with no UIM is refused at
 * construction.
 */
package com.fenvator.rich.suite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class SuiteTest {

    /** Shows the model's text on the label that its UIM wraps. */
    private static class LabelPresenter extends UIP<String> {
        LabelPresenter(UIM<JLabel> uim) {
            super(uim);
        }

        /**
         * The UIM arrives with a wildcard type, so the component it wraps is cast back to the
         * label before the text is set.
         */
        public void updateView(UIM<?> uim) {
            ((JLabel) uim.getGui()).setText(getLohikalModel());
        }
    }

    @Test
    public void presenterUpdatesItsViewAndBridgesWireIt() {
        JLabel label = new JLabel();
        UIM<JLabel> uim = new UIM<JLabel>(label);
        LabelPresenter presenter = new LabelPresenter(uim);
        presenter.setLohikalModel("hello");
        // The no-argument updateView is expected to end in the label showing the model text.
        presenter.updateView();
        assertEquals("hello", label.getText());

        List<Object> installed = new ArrayList<Object>();
        Bridge<String> bridge = new Bridge<String>("content") {
            public void initListenersAndEvents(String contant, UIM uim) {
                installed.add(contant);
                installed.add(uim);
            }

            public Object getProperty(String key) {
                return null;
            }

            public Object setProperty(String key, Object value) {
                return null;
            }
        };
        presenter.registrateBridge(bridge);
        // Registering the bridge alone has not called initListenersAndEvents yet.
        assertTrue(installed.isEmpty());
        bridge.activateBridge(uim);
        // Activation passes the content given to the bridge's constructor along with the UIM it
        // was activated with.
        assertEquals(List.of("content", uim), installed);
    }

    @Test
    public void linkedBridgePassesEventsBothWaysOnlyToSetHandlers() {
        List<String> seen = new ArrayList<String>();
        LinkedBridge<String> bridge = new LinkedBridge<String>("link") { };
        // With no handlers set, firing returns false and the event is dropped.
        assertFalse(bridge.fireEventFromSource("lost"));
        // The handler is an inner class of the bridge, so it has to be created through that bridge
        // instance.
        bridge.setRootHandler(bridge.new LinkedEventHandler<String>() {
            public void doOnEvent(String event) {
                seen.add("root:" + event);
            }
        });
        bridge.setSourceHandler(bridge.new LinkedEventHandler<String>() {
            public void doOnEvent(String event) {
                seen.add("source:" + event);
            }
        });
        assertTrue(bridge.fireEventFromSource("a"));
        assertTrue(bridge.fireEventFromRoot("b"));
        // An event fired from the source reaches only the root handler, and one fired from the
        // root reaches only the source handler.
        assertEquals(List.of("root:a", "source:b"), seen);

        LabelPresenter presenter = new LabelPresenter(new UIM<JLabel>(new JLabel()));
        presenter.addLinkedBridge(bridge);
        assertTrue(presenter.removeLinkedBridge("link"));
        // Bridges are removed by name, so a second removal of link finds nothing and returns
        // false.
        assertFalse(presenter.removeLinkedBridge("link"));
    }

    @Test
    public void presenterWithoutUimIsRefused() {
        try {
            // The no-argument UIP constructor is expected to throw IllegalStateException because
            // no UIM is given.
            new UIP<String>() {
                public void updateView(UIM<?> uim) {
                }
            };
            throw new AssertionError("created without a UIM");
        } catch (IllegalStateException expected) {
        }
    }
}
