package com.lornevex.tools.console.startupchecks;

/**
 * A problem found by an IStartUpCheck, shown in the StartUpWarningDialog.
 */
public class StartUpIssue
{
    private final String title;
    private final String description;

    public StartUpIssue(String title, String description)
    {
        this.title = title;
        this.description = description;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }
}
