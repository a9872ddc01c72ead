/*
 * Base label provider for columns that show one routing-service statistic: the cell shows a single
 * number chosen by the subclass, and the tooltip dumps the full raw statistic. Both getText and
 * getToolTipText resolve the row element to a RoutingServiceEntity through
 * RoutingServiceEntitiesTreeViewer. Each stores that entity in the rsEntity field before asking
 * the subclass for the StatisticVariable. Subclasses supply which variable to read and which
 * number from it to display.
 */
package com.lornevex.tools.console.tree.entity.routing;

import RTI.RoutingService.Monitoring.StatisticMetrics;
import RTI.RoutingService.Monitoring.StatisticVariable;

import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.util.ToolTipColumnLabelProvider;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

public abstract class StatisticsVariableColumnLabelProvider extends ToolTipColumnLabelProvider {
    /**
     * Holds the entity of the row last rendered or tooltipped. It is set before
     * getStatisticVariable runs, so subclasses can read it there, and it keeps its old value when
     * a row resolves to no entity.
     */
    protected RoutingServiceEntity rsEntity;
    public String getText(Object element) {
        // Stays "N/A" when the row has no entity or the subclass returns no statistic.
        String value = "N/A";

        RoutingServiceEntity rsEntity = RoutingServiceEntitiesTreeViewer
                .getRoutingServiceEntity(element);
        if (rsEntity != null) {
        	this.rsEntity=rsEntity;
            StatisticVariable statistic = getStatisticVariable(rsEntity);
            if (statistic != null) {
                value = NumberUtils.format(getCellValue(statistic));
            }
        }
        return value;
    }
    
    abstract protected StatisticVariable getStatisticVariable( RoutingServiceEntity rsEntity);
    
    abstract protected double getCellValue(StatisticVariable variable);
    
    public int getToolTipTimeDisplayed(Object object) {
        // Under the JFace CellLabelProvider contract this is in milliseconds, so the tooltip stays
        // up for 10 seconds.
        return 10000;
    }

    public Font getToolTipFont(Object object) {
        return JFaceResources.getFont(JFaceResources.TEXT_FONT);
    }

    public String getToolTipText(Object element) {
        // A null result means no tooltip for rows without an entity or statistic.
        String value = null;
        RoutingServiceEntity rsEntity = RoutingServiceEntitiesTreeViewer
                .getRoutingServiceEntity(element);
        if (rsEntity != null) {
        	this.rsEntity=rsEntity;
        	StatisticVariable statistic = getStatisticVariable(rsEntity);
            if (statistic != null) {
                StringBuilder buffer=new StringBuilder();
                buffer.append("Raw Statistic\n\n");
                buffer.append("Period Metrics\n");
                buffer.append("--------------\n");
                appendStatisticMetrics(statistic.publication_period_metrics, buffer);
                // The historical section is written only when there are historical entries, and
                // each entry is followed by a blank line.
                if(statistic.historical_metrics.size()>0) {
                    buffer.append("\n\nHistorical Metrics\n");
                    buffer.append("-----------------\n");
                    for(int i =0; i < statistic.historical_metrics.size(); i++) {
                        StatisticMetrics historicalMetric = statistic.historical_metrics.get(i);
                        appendStatisticMetrics(historicalMetric, buffer);
                        buffer.append("\n");
                    }
                }
                value = buffer.toString();
            } 
        }
        return value;
    }

    
    /**
     * Appends the values of the given metrics to the buffer, one per line.
     */
	protected void appendStatisticMetrics(StatisticMetrics metric, StringBuilder buffer) {
		// Every line starts with a newline, so the first metric begins on its own line after the
		// caller's heading.
		buffer.append("\nPeriod (ms): ").append(NumberUtils.format(metric.period_ms)); 
		buffer.append("\nCount: ").append(NumberUtils.format(metric.count));
		buffer.append("\nMean: ").append(NumberUtils.format(metric.mean));
        buffer.append("\nMinimum: ").append(NumberUtils.format(metric.minimum));
        buffer.append("\nMaximum: ").append(NumberUtils.format(metric.maximum));
        buffer.append("\nStd. Dev.: ").append(NumberUtils.format(metric.std_dev));
    
	}


}
