/*
 * Supplies remote administration protocol implementations to a client, each at most once per
 * provider. The constructor registers one instance per protocol class; getProtocol hands out
 * whichever entry the map iterates first and removes it, so with the single registration shown a
 * second call throws ProtocolException.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol;

import com.lornevex.tools.console.entitymodel.remote.protocol.IRemoteAdministrationProtocol.ProtocolException;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.CollectorServiceRemoteProtocol;

import java.util.HashMap;
import java.util.Map;

public class RemoteAdminstrationProtocolProvider {
  private final Map<Class<?>, IRemoteAdministrationProtocol> protocolInstances = new HashMap<>();

  public RemoteAdminstrationProtocolProvider() {
    initializeProtocols();
  }

  public IRemoteAdministrationProtocol getProtocol() throws ProtocolException {
    IRemoteAdministrationProtocol ret = null;
    Class<?> keyToRemove = null;
    // Hands out the first remaining protocol; each one is tried only once
    for (final var protocol : protocolInstances.entrySet()) {
      keyToRemove = protocol.getKey();
      ret = protocol.getValue();
      break;
    }
    // A null key means the map was already empty.
    if (keyToRemove == null) {
      throw new ProtocolException("No more protocols to try");
    }
    protocolInstances.remove(keyToRemove);

    return ret;
  }

  private void initializeProtocols() {
    protocolInstances.put(CollectorServiceRemoteProtocol.class, new CollectorServiceRemoteProtocol());
    // Add here newest protocols....
  }

}
