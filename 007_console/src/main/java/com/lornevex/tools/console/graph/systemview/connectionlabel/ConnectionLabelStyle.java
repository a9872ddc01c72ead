package com.lornevex.tools.console.graph.systemview.connectionlabel;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.styles.AbstractLabelStyle;
import com.yworks.yfiles.view.DashStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.VisualGroup;

import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * Rectangle label style with text rotated by 90 degrees whose colours track selection, highlight
 * and used state.
 */
public class ConnectionLabelStyle extends AbstractLabelStyle {

	/** Style Properties*/
	protected static final Color DEFAULT_BACKGROUND_COLOR = Color.rgb(124, 124, 124);
	protected static final Color DEFAULT_TEXT_COLOR = Color.WHITE;
	protected static final Color NOT_USED_TEXT_COLOR = Color.rgb(200,200,200);
	protected static final Color NOT_USED_BACKGROUD_BORDER_COLOR = Color.rgb(200,200,200);
	/**
	 * Shared by every style instance; render changes its dash style, so a change shows in all
	 * labels that use it.
	 */
	protected static final Pen DEFAULT_BACKGROUND_BORDER_PEN = new Pen(DEFAULT_BACKGROUND_COLOR);
	protected static final Color SELECTED_BACKGROUND_COLOR = Color.BLACK;
	protected static final Color HIGHLIGHTED_BACKGROUND_COLOR = Color.BLACK;
	protected static final Color NOT_USED_BACKGROUND = Color.WHITE;
	protected static final double FONT_LABEL_SIZE = 8;



	protected static final double MIN_LABEL_SIZE = 80;

	/**
	 * Holds only the visual most recently created by createVisual.
	 */
	protected VisualLabel visuaLabel;

	protected Color backgroundColor;
	protected Pen backgroundBorderPen;

	protected Color textColor;
	private Font font;
	private boolean selected;
	private boolean highlighted;
	private boolean labelUsedForAnalysis;

	public ConnectionLabelStyle() {

		setTextColor(DEFAULT_TEXT_COLOR);

		// backgroundColor is still null at this point, so the setter falls back to
		// DEFAULT_BACKGROUND_COLOR.
		setBackgroundStyle(backgroundColor, DEFAULT_BACKGROUND_BORDER_PEN);

		font = Font.font(FONT_LABEL_SIZE);

		selected = false;

		labelUsedForAnalysis = true;
	}

	private void setTextColor(Color textColor) {
		if(textColor != null){
			this.textColor = textColor;
		}else{
			this.textColor = DEFAULT_TEXT_COLOR;
		}
	}


	private void setBackgroundStyle(Color backgroundColor, Pen borderPen){
		if(backgroundColor != null){
			this.backgroundColor = backgroundColor;
		}else{
			this.backgroundColor = DEFAULT_BACKGROUND_COLOR;
		}

		if(borderPen != null){
			this.backgroundBorderPen = borderPen;
		}else{
			backgroundBorderPen = DEFAULT_BACKGROUND_BORDER_PEN;
		}
	}


	public Font getFont() {
		return font;
	}


	public void setFont(Font font) {
		this.font = font;
	}


	@Override
	protected Node createVisual(IRenderContext context, ILabel label) {
		// The colours and used state are read when the visual is built; style changes show only on
		// a later createVisual.
		visuaLabel = new VisualLabel(label, font);
		visuaLabel.render();
		arrangeByLayout(context, visuaLabel, label.getLayout(), true);

		return visuaLabel;
	}


	/**Swaps width and height of the preferred size for the rotated text; the length is at least MIN_LABEL_SIZE*/
	protected SizeD getPreferredSize(ILabel label){
		// Example: a preferred size of 50 by 10 becomes 10 by 80, because the 50 length is raised
		// to MIN_LABEL_SIZE.
		return new SizeD(label.getPreferredSize().height,
				label.getPreferredSize().width < MIN_LABEL_SIZE ? MIN_LABEL_SIZE : label.getPreferredSize().width);
	}


	public void applySelectionStyle(boolean selected) {
		this.selected = selected;


		// Deselecting sets the default background even if the label is still highlighted.
		if(selected) {
			backgroundColor = SELECTED_BACKGROUND_COLOR;
		}else {
			backgroundColor = DEFAULT_BACKGROUND_COLOR;
		}
	}

	public void applyHighlightStyle(boolean highlight) {

		//Store label highlight
		highlighted = highlight;

		//only set highlighting if label is currently not selected
		if(!selected){
			// While selected, only the highlight flag is stored and the black selection background
			// stays.
			if(highlight) {
				backgroundColor = HIGHLIGHTED_BACKGROUND_COLOR;
			} else {
				backgroundColor = DEFAULT_BACKGROUND_COLOR;
			}
		}
	}


	/**
	 * Switches between the used and the not-used style of the label.*/
	public void setUsedStyle(boolean used) {

		if(used){
			setTextColor(DEFAULT_TEXT_COLOR);

			// Restores the selected or highlighted background that the not-used style had
			// replaced, with selection winning.
			if(selected) {
				applySelectionStyle(selected);
			} else if(highlighted) {
				applyHighlightStyle(highlighted);
			}else {
				backgroundColor = DEFAULT_BACKGROUND_COLOR;
			}

		}else{
			setTextColor(NOT_USED_TEXT_COLOR);
			backgroundColor = NOT_USED_BACKGROUD_BORDER_COLOR;
		}

		labelUsedForAnalysis = used;
	}




	//******* TYPES ********//



	/** VisualLabel which is styled to a rectangle label with rotated text*/
	private class VisualLabel extends VisualGroup {

		private ILabel label;
		private Font font;

		VisualLabel(ILabel label, Font font) {
			this.label = label;
			this.font = font;
		}

		public void render(){
			//retrieves the layout (size, position) of the label
			IOrientedRectangle labelLayout = label.getLayout();

			Rectangle rect = new Rectangle();

			//width and height of the rectangle follow the label layout
			rect.setWidth(labelLayout.getWidth());
			rect.setHeight(labelLayout.getHeight());

			//set corners fo rectangle described by the relative coordinates on x and y
			rect.setArcWidth(0);    //0.1 would mean that the edge of the rectangle starts after 10% of the rectangle width/height
			rect.setArcHeight(0);	//0.1 would mean that the edge of the rectangle starts after 10% of the rectangle width/height


			//Set Background for labels used with analysis
			if(labelUsedForAnalysis){


				rect.setFill(backgroundColor);
				// Dash style is changed on the shared pen before it is applied to the rectangle.
				backgroundBorderPen.setDashStyle(DashStyle.getSolid());

			}else {
				backgroundBorderPen.setDashStyle(DashStyle.getDash());
				rect.setFill(NOT_USED_BACKGROUND);
			}


			backgroundBorderPen.styleShape(rect);

			//Adds the rectangle to the graph element
			add(rect);



			//create textLabel
			String labelText = label.getText();
			// An empty text adds only the rectangle; a null text would throw here.
			if(!labelText.isEmpty()) {
				//create textLabel and set text
				Text text = new Text(labelText);
				//set color of textLabel

				text.setFill(textColor);
				//set font of textLabel
				text.setFont(font);


				//set position of textLabel
				//calculate x coordinate
				double textPositionLeft = (labelLayout.getWidth()  - text.getLayoutBounds().getWidth() ) / 2;
				// Centres the text within the unrotated label box before it is turned.
				text.setX(textPositionLeft);
				//calculate y coordinate
				text.setY(  (labelLayout.getHeight() + text.getLayoutBounds().getHeight())/2);
				//set text origin to the bottom row of the textLabel
				text.setTextOrigin(VPos.BOTTOM);

				//add textLabel to Graph
				add(text);

				// Rotation is about the text centre, so the centred text stays centred as it
				// becomes vertical.
				text.setRotate(90);
			}
		}
	}

}
