// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.view.input.IPortCandidateProvider;
import java.util.function.Function;

/** Per-item lookups that can be replaced by factories. */
public class GraphDecorator {
  private final NodeDecorator nodeDecorator = new NodeDecorator();

  public NodeDecorator getNodeDecorator() {
    return nodeDecorator;
  }

  /** Lookups for nodes. */
  public static class NodeDecorator {
    private final LookupDecorator<INode, IPortCandidateProvider> portCandidateProviderDecorator = new LookupDecorator<>(
        IPortCandidateProvider::fromExistingPorts);

    public LookupDecorator<INode, IPortCandidateProvider> getPortCandidateProviderDecorator() {
      return portCandidateProviderDecorator;
    }
  }

  /** Gives the value for an item through a factory. */
  public static class LookupDecorator<T, V> {
    private Function<T, V> factory;

    LookupDecorator(Function<T, V> factory) {
      this.factory = factory;
    }

    public void setFactory(Function<T, V> factory) {
      this.factory = factory;
    }

    public V get(T item) {
      return factory.apply(item);
    }
  }
}
