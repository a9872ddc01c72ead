/*
 * An immutable set of seven integers: a base port, gains per domain and per participant, and port
 * offsets for builtin and user traffic over multicast and unicast. Every field is final and set
 * only in a constructor, so an instance cannot change after it is built.
 */
package com.lornevex.tools.datamodel.qos;

/* Class RtpsWellKnownPorts ------------------------------------------
This class encapsulates the RTPS_WELL_KNOWN_PORTS property in the Builtin
Transport MASK. ---------------------------------------------------------------

port_base - default (7400)
domain_id_gain - default (10)
participant_id_gain - default (1000)
builtin_multicast_port_offset - default (2)
builtin_unicast_port_offset - default (0)
user_multicast_port_offset - default (1)
user_unicast_port_offset - default (3)
*/
public class RtpsWellKnownPorts {

  private final int port_base;
  private final int domain_id_gain;
  private final int participant_id_gain;
  private final int builtin_multicast_port_offset;
  private final int builtin_unicast_port_offset;
  private final int user_multicast_port_offset;
  private final int user_unicast_port_offset;

  /**
   * The defaults match the class header: base 7400, domain gain 10 and participant gain 1000, with
   * offsets 2, 0, 1 and 3 for builtin multicast, builtin unicast, user multicast and user unicast.
   */
  public RtpsWellKnownPorts() {
    port_base = 7400;
    domain_id_gain = 10;
    participant_id_gain = 1000;
    builtin_multicast_port_offset = 2;
    builtin_unicast_port_offset = 0;
    user_multicast_port_offset = 1;
    user_unicast_port_offset = 3;
  }

  /**
   * Takes every value explicitly, in the same order as the fields; nothing is checked for range or
   * sign.
   */
  public RtpsWellKnownPorts(
    int port_base,
    int domain_id_gain,
    int participant_id_gain,
    int builtin_multicast_port_offset,
    int builtin_unicast_port_offset,
    int user_multicast_port_offset,
    int user_unicast_port_offset)
  {
    this.port_base = port_base;
    this.domain_id_gain = domain_id_gain;
    this.participant_id_gain = participant_id_gain;
    this.builtin_multicast_port_offset = builtin_multicast_port_offset;
    this.builtin_unicast_port_offset = builtin_unicast_port_offset;
    this.user_multicast_port_offset = user_multicast_port_offset;
    this.user_unicast_port_offset = user_unicast_port_offset;
  }
}
