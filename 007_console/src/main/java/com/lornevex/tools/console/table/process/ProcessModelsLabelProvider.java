/*
 * Supplies a table cell's text, tooltip and image for one process-model row, with one instance per
 * Column fixed at construction. Each cell method switches on that column and reads the current
 * value from the ProcessModel, its host ancestor or its resource statistics. Some columns apply
 * only to some process types: STATE only to RtiService, and UPTIME, CPU and both memory columns
 * only to RoutingService. Other processes show N/A in those cells and get a tooltip saying why.
 * getColumnTitle gives the header text for the same column.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.health.Health;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.EntityModelColumnLabelProvider;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.NumberUtils;

import java.math.BigInteger;
import java.util.SortedSet;

import org.eclipse.swt.graphics.Image;

public class ProcessModelsLabelProvider extends EntityModelColumnLabelProvider {

    /**
     * Fixed for the provider's life; every switch below branches on it.
     */
    private final Column column;

    public ProcessModelsLabelProvider(Column column) {
        this.column = column;
    }

    public Column getColumn() {
        return column;
    }

    /**
     * The Host column's name and image come from this ancestor of the row's process.
     */
    public Host getHost(Object element) {
        return EntityModelUtils.getHostAncestor(getProcessModel(element));
    }

    @Override
    public EntityModel getEntityModel(Object element) {
        return getProcessModel(element);
    }

    public ProcessModel getProcessModel(Object element) {
        // Every row element is cast to ProcessModel, so an element of any other type fails here
        // with a ClassCastException.
        return (ProcessModel) element;
    }

    public BigInteger getProcessId(Object element) {
        return getProcessModel(element).getProcessId();
    }

    public ServiceState getServiceState(Object element) {
        // UNKNOWN is kept for any process that is not an RtiService.
        ServiceState state = ServiceState.UNKNOWN;
        ProcessModel process = getProcessModel(element);
        if (process instanceof RtiService) {
            RtiService service = (RtiService) process;
            state = service.getState();
        }
        return state;
    }

    public EntityKind getKind(Object element) {
        return ((EntityModel) element).getKind();
    }

    public ProductVersion_t getVersion(Object element) {
        return getProcessModel(element).getProductVersion();
    }

    public SortedSet<Integer> getDomains(Object element) {
        return getProcessModel(element).getConnectedDomainIds();
    }

    public Health getHealth(Object element) {
        return getProcessModel(element).getHealth();
    }

    public double getUptime(Object element) {
        return getProcessModel(element).getResourceStatistics().getUptime().getValue();
    }

    public double getCpu(Object element) {

        return getProcessModel(element).getResourceStatistics().getCpu().getValue();
    }

    public double getPhysicalMemory(Object element) {
        return getProcessModel(element).getResourceStatistics()
                .getPhysicalMemory()
                .getValue();
    }

    public double getTotalMemory(Object element) {
        return getProcessModel(element).getResourceStatistics()
                .getTotalMemory()
                .getValue();
    }

    @Override
    public String getText(Object element) {
        // Returned for any case below that leaves it unchanged, such as STATE for a process that
        // is not an RtiService.
        String text = "N/A";
        switch (column) {
        case HOST:
            text = getHost(element).getName();
            break;
        case PROCESS:
            text = getProcessModel(element).getName();
            break;
        case PROCESS_ID:
            text = NumberUtils.formatProcessId(getProcessId(element));
            break;
        case STATE:
            if (getProcessModel(element) instanceof RtiService) {
                text = getServiceState(element).getDescription();
            }
            break;
        case KIND:
            text = getKind(element).getDescription();
            break;
        case VERSION:
            text = getVersion(element).toVersionString(getProcessModel(element).isRtiConnextMicro());
            break;
        case DOMAINS:
            // Joins the domain ids with ", " in the set's sorted order. For {0, 5, 12} the text is
            // "0, 5, 12"; an empty set gives an empty cell rather than N/A.
            SortedSet<Integer> domains = getDomains(element);
            StringBuilder buffer = new StringBuilder();
            boolean first = true;
            for (Integer domain : domains) {
                // Puts a separator before each id except the first.
                buffer.append(first ? "" : ", ");
                buffer.append(domain);
                if (first) {
                    first = false;
                }
            }
            text = buffer.toString();
            break;
        case HEALTH:
            text = getHealth(element).getState().getDescription();
            break;
        case UPTIME:
            if (getProcessModel(element) instanceof RoutingService) {
                // The uptime is cut to an int before scaling by 1000: 90.7 becomes 90, then 90000.
                // The long multiply keeps the product from overflowing int.
                text = DateUtils.elapsedTimeFormat(1000L * (int) getUptime(element));
            }
            break;
        case CPU:
            if (getProcessModel(element) instanceof RoutingService) {
                text = NumberUtils.format(getCpu(element));
            }
            break;
        case PHYSICAL_MEMORY:
            if (getProcessModel(element) instanceof RoutingService) {
                text = formatMemory(getPhysicalMemory(element));
            }
            break;
        case TOTAL_MEMORY:
            if (getProcessModel(element) instanceof RoutingService) {
                text = formatMemory(getTotalMemory(element));
            }
            break;
        }

        return text;
    }

    private String formatMemory(double memory) {
        // The value is divided by 1024 and labelled MB, so 2048 is shown as the formatted 2.0
        // followed by " MB".
        return NumberUtils.format(memory / 1024.0) + " MB";
    }

    @Override
    public String getToolTipText(Object element) {
        // Columns and cases not set below return null, meaning no tooltip.
        String text = null;
        switch (column) {
        case STATE:
            if (!(getProcessModel(element) instanceof RtiService)) {
                text = "Not available, only RTI Services provide state information";
            }
            else if (getServiceState(element).equals(ServiceState.UNKNOWN)) {
                text = "The state of this RTI Service has not yet been determined";
            }
            break;
        case KIND:
            if (!(getProcessModel(element) instanceof RtiService)) {
                text = "Not available, only RTI Services have kind information";
            }
            break;
        case VERSION:
            text = "The version of RTI Connext";
            break;
        case DOMAINS:
            text = "The domains to which this process is connected";
            break;

        // The four resource columns share one check, matching the RoutingService tests in getText.
        case UPTIME:
        case CPU:
        case PHYSICAL_MEMORY:
        case TOTAL_MEMORY:
            if (!(getProcessModel(element) instanceof RoutingService)) {
                text = "Not available, currently, only RTI Routing Service provides this information";
            }
            break;
        }
        return text;
    }

    @Override
    public Image getImage(Object element) {
        // Only HOST, PROCESS, HEALTH, and STATE for an RtiService get an image; all other cells
        // return null.
        Image image = null;
        switch (column) {
        case HOST:
            image = Resources.INSTANCE.getUndecoratedImage(getHost(element),
                    false);
            break;
        case PROCESS:
            image = Resources.INSTANCE.getUndecoratedImage(getProcessModel(element),
                    false);
            break;
        case STATE:
            if (getProcessModel(element) instanceof RtiService) {
                image = Resources.INSTANCE.getImage(getServiceState(element));
            }
            break;
        case HEALTH:
            image = Resources.INSTANCE.getImage(getProcessModel(element).getHealth()
                    .getState());
            break;
        default:
        }
        return image;
    }

    public String getColumnTitle() {
        String text = "Unknown";
        switch (column) {
        case HOST:
            text = "Host";
            break;
        case PROCESS:
            text = "Process";
            break;
        case PROCESS_ID:
            text = "Process ID";
            break;
        case STATE:
            text = "State";
            break;
        case KIND:
            text = "Kind";
            break;
        case VERSION:
            text = "Version";
            break;
        case DOMAINS:
            text = "Domain(s)";
            break;
        case HEALTH:
            text = "Health";
            break;
        case UPTIME:
            text = "Uptime";
            break;
        case CPU:
            text = "CPU (%)";
            break;
        case PHYSICAL_MEMORY:
            text = "Physical Memory";
            break;
        case TOTAL_MEMORY:
            text = "Total Memory";
            break;
        }
        return text;
    }

    /**
     * getText and getColumnTitle have a case for every constant. getToolTipText and getImage
     * handle a subset and return null for the rest.
     */
    public static enum Column {
        HOST,
        PROCESS,
        PROCESS_ID,
        STATE,
        KIND,
        VERSION,
        DOMAINS,
        HEALTH,
        UPTIME,
        CPU,
        PHYSICAL_MEMORY,
        TOTAL_MEMORY
    }
}
