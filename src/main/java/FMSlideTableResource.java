/*
 * Computes the pixel rectangles for a small slide table widget: the table grid, a button above and
 * below it, and an inner and outer slider spanning two rows. A 56x52 area with 4 columns and 8
 * rows is used when the screen is more than twice that size in both directions; otherwise a
 * two-thirds area with 3 columns and 6 rows is used.
 */
import java.awt.Dimension;
import java.awt.Rectangle;

class FMSlideTableResource {

    Rectangle TotalArea;
    Rectangle Table;
    Rectangle SliderInner;
    Rectangle SliderOuter;
    Rectangle TopButton;
    Rectangle BottomButton;
    int numCol, numRow, cellHeight, cellWidth;

    public FMSlideTableResource(Dimension screenSize) {

        int handleEdge = 2;
        int areaWidth = 56, areaHeight = 52;
        if (screenSize.width > 2*areaWidth && screenSize.height > 2*areaHeight) {
            TotalArea = new Rectangle(0, 0, areaWidth, areaHeight);
            numCol = 4; numRow = 8;
        } else {
            TotalArea = new Rectangle(0, 0, areaWidth - areaWidth/3, areaHeight - areaHeight/3);
            numCol = 3; numRow = 6;
        }

        cellWidth =  TotalArea.width / (numCol + 2);
        cellHeight = TotalArea.height/ (numRow + 2);

        int buttonHeight = cellHeight + 2;

        Table = new Rectangle(TotalArea.x + handleEdge + 2, TotalArea.y + buttonHeight + 1,
                              cellWidth * numCol, cellHeight * numRow);

        SliderOuter = new Rectangle(TotalArea.x, Table.y,
                TotalArea.width - handleEdge, 2 * (cellHeight + handleEdge)) ;

        SliderInner = new Rectangle(Table.x, Table.y + handleEdge,
                             Table.width, 2 * cellHeight);

        TopButton = new Rectangle(Table.x, Table.y - buttonHeight,
                                  Table.width, buttonHeight);
        BottomButton = new Rectangle(Table.x, Table.y + Table.height,
                                  Table.width, buttonHeight);
        // Height is recomputed to fit the grid and both buttons exactly; at full size cells are
        // 9x5 and buttons 7 high, so 40 + 14 + 3 = 57.
        TotalArea.height = cellHeight * numRow + 2 * buttonHeight + 3;

    }

}
