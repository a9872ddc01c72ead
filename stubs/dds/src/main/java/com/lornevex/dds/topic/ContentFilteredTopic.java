// Stand-in for the DDS middleware API (topics): a topic whose readers see only the samples that
// pass its filter. The filter understands comparisons of members with literals or %n parameters,
// joined by AND / OR (with parentheses and NOT); an expression it cannot read is refused when the topic is created.
package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.ContentFilterProperty_t;
import com.lornevex.dds.infrastructure.StringSeq;

import java.util.ArrayList;
import java.util.List;

public class ContentFilteredTopic implements TopicDescription {
    private static final List<String> OPERATORS = List.of("=", "<>", "!=", "<", "<=", ">", ">=", "MATCH", "LIKE");
    private final DomainParticipant participant;
    private final String name;
    private final Topic related;
    private String expression;
    private final StringSeq parameters = new StringSeq();
    private final String filterName;

    public ContentFilteredTopic(DomainParticipant participant, String name, Topic related, String expression,
            StringSeq parameters, String filterName) {
        this.participant = participant;
        this.name = name;
        this.related = related;
        this.expression = expression == null ? "" : expression;
        if (parameters != null) {
            this.parameters.addAll(parameters);
        }
        this.filterName = filterName;
    }

    public String get_name() {
        return name;
    }

    public String get_type_name() {
        return related.get_type_name();
    }

    public DomainParticipant get_participant() {
        return participant;
    }

    public Topic get_related_topic() {
        return related;
    }

    public String get_filter_expression() {
        return expression;
    }

    public void get_expression_parameters(StringSeq out) {
        out.clear();
        out.addAll(parameters);
    }

    public void set_expression_parameters(StringSeq in) {
        parameters.clear();
        parameters.addAll(in);
    }

    public void describe(ContentFilterProperty_t p) {
        p.content_filter_topic_name = name;
        p.related_topic_name = related.get_name();
        p.filter_class_name = filterName == null ? "DDSSQL" : filterName;
        p.filter_expression = expression;
        p.expression_parameters.clear();
        p.expression_parameters.addAll(parameters);
    }

    /** Whether a sample passes the filter expression. */
    public boolean passes(Object sample) {
        if (sample == null || expression.trim().isEmpty()) {
            return true;
        }
        try {
            Parser p = new Parser(tokens(expression), sample);
            boolean r = p.or();
            return p.pos < p.tokens.size() || r;
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** Whether the whole expression reads (checked without a sample, when the topic is created). */
    public boolean readable() {
        if (expression.trim().isEmpty()) {
            return true;
        }
        try {
            Parser p = new Parser(tokens(expression), null);
            p.or();
            return p.pos == p.tokens.size();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static List<String> tokens(String s) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'' || c == '"') {
                int j = s.indexOf(c, i + 1);
                out.add(s.substring(i, j + 1));
                i = j + 1;
            } else if ("()".indexOf(c) >= 0) {
                out.add(String.valueOf(c));
                i++;
            } else if ("<>=!".indexOf(c) >= 0) {
                int j = i + 1;
                while (j < s.length() && "<>=".indexOf(s.charAt(j)) >= 0) {
                    j++;
                }
                out.add(s.substring(i, j));
                i = j;
            } else {
                int j = i;
                while (j < s.length() && !Character.isWhitespace(s.charAt(j)) && "()<>=!".indexOf(s.charAt(j)) < 0) {
                    j++;
                }
                out.add(s.substring(i, j));
                i = j;
            }
        }
        return out;
    }

    private final class Parser {
        final List<String> tokens;
        final Object sample;
        int pos;

        Parser(List<String> tokens, Object sample) {
            this.tokens = tokens;
            this.sample = sample;
        }

        boolean or() {
            boolean v = and();
            while (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase("OR")) {
                pos++;
                v = and() | v;
            }
            return v;
        }

        boolean and() {
            boolean v = not();
            while (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase("AND")) {
                pos++;
                v = not() & v;
            }
            return v;
        }

        boolean not() {
            if (tokens.get(pos).equalsIgnoreCase("NOT")) {
                pos++;
                return !not();
            }
            if (tokens.get(pos).equals("(")) {
                pos++;
                boolean v = or();
                pos++;
                return v;
            }
            // Only a single binary comparison is read here. The DDS SQL filter grammar also has
            // BETWEEN and NOT BETWEEN predicates, which this stub does not handle, so readable
            // refuses an expression that uses them.
            Object a = operand(tokens.get(pos++));
            String op = tokens.get(pos++);
            Object b = operand(tokens.get(pos++));
            if (!OPERATORS.contains(op.toUpperCase())) {
                throw new IllegalArgumentException("no operator " + op);
            }
            return sample == null || compare(a, op, b);
        }

        Object operand(String t) {
            if (t.startsWith("%")) {
                return literal(parameters.get(Integer.parseInt(t.substring(1))).toString());
            }
            if (t.startsWith("'") || t.startsWith("\"") || Character.isDigit(t.charAt(0)) || t.charAt(0) == '-') {
                return literal(t);
            }
            if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
                return Boolean.parseBoolean(t);
            }
            return member(sample, t);
        }
    }

    private static Object literal(String t) {
        if (t.length() >= 2 && (t.startsWith("'") || t.startsWith("\""))) {
            return t.substring(1, t.length() - 1);
        }
        try {
            return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return t;
        }
    }

    private static Object member(Object o, String path) {
        String[] parts = path.split("\\.");
        for (int k = 0; k < parts.length; k++) {
            String part = parts[k];
            if (o == null) {
                return null;
            }
            if (o instanceof com.lornevex.dds.dynamicdata.DynamicData) {
                com.lornevex.dds.dynamicdata.DynamicData d = (com.lornevex.dds.dynamicdata.DynamicData) o;
                if (k < parts.length - 1) {
                    com.lornevex.dds.dynamicdata.DynamicData inner = new com.lornevex.dds.dynamicdata.DynamicData();
                    d.get_complex_member(inner, part, 0);
                    o = inner;
                    continue;
                }
                try {
                    return d.get_double(part, 0);
                } catch (RuntimeException e) {
                    try {
                        return d.get_string(part, 0);
                    } catch (RuntimeException e2) {
                        return d.get_boolean(part, 0);
                    }
                }
            }
            try {
                o = o.getClass().getField(part).get(o);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no member " + part);
            }
        }
        if (o instanceof com.lornevex.dds.util.Enum) {
            return ((com.lornevex.dds.util.Enum) o).name();
        }
        return o;
    }

    private static boolean compare(Object a, String op, Object b) {
        int c;
        if (a instanceof Number || b instanceof Number || a instanceof Character) {
            c = Double.compare(number(a), number(b));
        } else {
            c = String.valueOf(a).compareTo(String.valueOf(b));
        }
        switch (op) {
            case "=":
                return c == 0;
            case "<>":
            case "!=":
                return c != 0;
            case "<":
                return c < 0;
            case "<=":
                return c <= 0;
            case ">":
                return c > 0;
            case ">=":
                return c >= 0;
            default:
                // LIKE and MATCH are turned into a Java regular expression in which % and * match
                // any run of characters and every other regex character keeps its regex meaning.
                // The LIKE of the DDS SQL filter grammar also treats _ as matching one character,
                // but this stub matches _ only as itself.
                if (op.equalsIgnoreCase("MATCH") || op.equalsIgnoreCase("LIKE")) {
                    return String.valueOf(a).matches(String.valueOf(b).replace("%", ".*").replace("*", ".*"));
                }
                return true;
        }
    }

    private static double number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Character) {
            return (Character) o;
        }
        if (o instanceof Boolean) {
            return ((Boolean) o) ? 1 : 0;
        }
        return Double.parseDouble(String.valueOf(o));
    }
}
