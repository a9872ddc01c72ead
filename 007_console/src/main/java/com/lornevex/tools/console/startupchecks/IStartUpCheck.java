/*
 * Implemented by startup checks that report a detected problem through getStartUpIssue.
 */
package com.lornevex.tools.console.startupchecks;

public interface IStartUpCheck
{
    StartUpIssue getStartUpIssue();
}
