/*
 * Joins IField and ISignal into one type and adds no members.
 */
package com.lornevex.tools.console.data.field;

public interface IValueField extends IField, ISignal {

}
