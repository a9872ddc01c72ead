/*
 * Marker type for system entity models; adds nothing beyond EntityModel.
 */
package com.lornevex.tools.console.entitymodel;

public interface SystemModel extends EntityModel {

}
