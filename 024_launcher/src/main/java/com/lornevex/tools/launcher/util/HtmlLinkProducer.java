package com.lornevex.tools.launcher.util;

public class HtmlLinkProducer {

    public static String transformHtmlStrings(String toTransform) {
        String transformed = produceLinks(toTransform, "http://");
        transformed = produceLinks(transformed, "https://");
        return transformed;
    }

    private static String produceLinks(String toTransform, String toFind) {
        int index;
        String transformed = toTransform;
        // After each replacement the search resumes just past the inserted </a>, so the two copies
        // of the link inside the new anchor are not matched again.
        for (index = transformed.indexOf(toFind, 0); index != -1; index = transformed
                .indexOf("</a>", index)
                + "</a>".length(), index = transformed.indexOf(toFind, index)) {
            int endIndex = index + 1;
            boolean found = false;
            // The link ends at whitespace, a closing parenthesis or the end of the text
            while (!found && endIndex < transformed.length()) {
                Character c = Character.valueOf(transformed.charAt(endIndex));
                if (!Character.isWhitespace(c) && !c.equals(')')) {
                    endIndex++;
                } else {
                    found = true;
                }
            }
            String link = transformed.substring(index, endIndex);
            String replacement = "<a href=\"" + link + "\">" + link + "</a>";
            transformed = transformed.substring(0, index) + replacement + transformed.substring(endIndex);
        }
        return transformed;
    }
}
