package de.vw.exam.client.rpc.api.notifications;

import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the client's notification of changed model elements: tells each listener, such as
 * the host's model browser, which element's contents changed.
 */
public final class ElementChangedNotifier {

  private static final List<Consumer<BrowserElementTO>> LISTENERS = new CopyOnWriteArrayList<>();

  private ElementChangedNotifier() {
  }

  public static void addListener(Consumer<BrowserElementTO> listener) {
    LISTENERS.add(listener);
  }

  public static void removeListener(Consumer<BrowserElementTO> listener) {
    LISTENERS.remove(listener);
  }

  public static void notifyElementContentsModified(BrowserElementTO element) {
    for (Consumer<BrowserElementTO> listener : LISTENERS) {
      listener.accept(element);
    }
  }
}
