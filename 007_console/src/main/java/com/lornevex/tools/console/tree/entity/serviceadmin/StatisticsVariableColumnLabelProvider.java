/*
 * Base for monitoring columns that show one statistic per row. A subclass only picks the
 * StatisticVariable for an entity. This class formats the period mean as the cell text, by default
 * through getCellValue. It also builds a multi-line tooltip from the publication-period metrics in
 * the text font.
 */
package com.lornevex.tools.console.tree.entity.serviceadmin;

import RTI.Service.Monitoring.StatisticMetrics;
import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.util.ToolTipColumnLabelProvider;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

public abstract class StatisticsVariableColumnLabelProvider extends 
ToolTipColumnLabelProvider {

    
    /**
     * Uses any EntityModel, while the tooltip needs a ServiceAdminEntity, so some rows can show a
     * value without a tooltip.
     */
    public String getText(Object element) {
        String value = "";

        EntityModel entity = ServiceAdminUtils.getEntityModel(element);
        if (entity != null) {
            StatisticVariable statistic = getStatisticVariable(entity);
            if (statistic != null) {
                // Overriding getCellValue changes what the cell shows without touching the
                // tooltip.
                value = NumberUtils.format(getCellValue(statistic));
            }
        }
        
        return value;
    }
    
    public int getToolTipTimeDisplayed(Object object) {
        // Maximum time a tool tip is displayed, in milliseconds
        return 10000;
    }

    public Font getToolTipFont(Object object) {
        return JFaceResources.getFont(JFaceResources.TEXT_FONT);
    }
    
    public String getToolTipText(Object element) {
        // A null result means no tooltip is shown for the element.
        String value = null;

        ServiceAdminEntity<?, ?, ?> rsEntity = 
                ServiceAdminUtils.getServiceAdminEntity(element);
        if (rsEntity != null) {
            StatisticVariable statistic = getStatisticVariable(rsEntity);
            if (statistic != null) {
                StringBuilder buffer = new StringBuilder();
                
                buffer.append("Raw Statistic\n\n");
                
                buffer.append("Period Metrics\n");
                buffer.append("--------------\n");
                
                // Only the publication-period metrics are listed, one labelled line each, after
                // the two header lines.
                appendStatisticMetrics(statistic.publication_period_metrics, buffer);
                
                value = buffer.toString();
            }
        }
        return value;
    }

    
    /**
     * Each line starts with a newline, so the first metric sits one blank line below the dashed
     * underline.
     */
    protected void appendStatisticMetrics(StatisticMetrics metric, StringBuilder buffer) {
        buffer.append("\nPeriod millisconds: ").append(NumberUtils.format(metric.period_ms));
        buffer.append("\nCount: ").append(NumberUtils.format(metric.count));
        buffer.append("\nMean: ").append(NumberUtils.format(metric.mean));
        buffer.append("\nMinimum: ").append(NumberUtils.format(metric.minimum));
        buffer.append("\nMaximum: ").append(NumberUtils.format(metric.maximum));
        buffer.append("\nStd. Dev.: ").append(NumberUtils.format(metric.std_dev));        
    }

    /**
     * Implementations return null for unsupported entities or missing samples, and both getText
     * and getToolTipText check for that.
     */
    protected abstract StatisticVariable getStatisticVariable(EntityModel entity);

    /**
     * Defaults to the mean of the publication period, for example a mean of 12.5 is passed to
     * NumberUtils.format.
     */
    protected double getCellValue(StatisticVariable statistic) {
        return statistic.publication_period_metrics.mean;
    }
}
