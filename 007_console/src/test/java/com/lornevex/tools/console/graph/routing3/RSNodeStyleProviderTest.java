/*
 * Loads the FXML resource of each of the four Routing Service node styles on the JavaFX thread and
 * checks that each root is the matching node control class. The loads run inside Platform.runLater
 * and hand their results back through a CompletableFuture, which the test thread waits on.
 */
package com.lornevex.tools.console.graph.routing3;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.lornevex.tools.console.graph.routing3.autoroute.AutoRouteNodeControl;
import com.lornevex.tools.console.graph.routing3.input.InputNodeControl;
import com.lornevex.tools.console.graph.routing3.output.OutputNodeControl;
import com.lornevex.tools.console.graph.routing3.processor.ProcessorNodeControl;
import com.yworks.yfiles.graph.styles.TemplateNodeStyle;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;

import org.junit.jupiter.api.Test;

/**
 * The Routing Service 6 graph's node templates load from the FXML resources its styles name, with
 * their controllers initialized (the nodes' controls, not the style's plain fallback box).
 */
class RSNodeStyleProviderTest {

    @Test
    void nodeTemplatesLoadWithTheirControllers() throws Exception {
        // Platform.startup starts the JavaFX toolkit and may be called only once per JVM, so
        // another test that also starts it would fail here.
        Platform.startup(() -> {
        });
        CompletableFuture<List<Object>> roots = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                // The list order fixes the indices checked below: input, output, processor,
                // auto-route.
                roots.complete(List.of(load(RSNodeStyleProvider.getInputNodeStyle()),
                        load(RSNodeStyleProvider.getOutputNodeStyle()), load(RSNodeStyleProvider.getProcessorStyle()),
                        load((TemplateNodeStyle) RSNodeStyleProvider.getAutoRouteStyle())));
            } catch (Exception e) {
                // A load failure completes the future exceptionally, so get rethrows it instead of
                // waiting out the timeout.
                roots.completeExceptionally(e);
            }
        });
        List<Object> loaded = roots.get(30, TimeUnit.SECONDS);
        assertInstanceOf(InputNodeControl.class, loaded.get(0));
        assertInstanceOf(OutputNodeControl.class, loaded.get(1));
        assertInstanceOf(ProcessorNodeControl.class, loaded.get(2));
        assertInstanceOf(AutoRouteNodeControl.class, loaded.get(3));
    }

    private static Object load(TemplateNodeStyle style) throws Exception {
        return new FXMLLoader(style.getStyleResource()).load();
    }
}
