package cyberex.wordpuzzle.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View {

    /**
     * Define a cell listener that will capture the click and retrieve the
     * cell location in the matrix. The clicked cell is often a good target
     * for whatever move your game logic can do.
     */
    public interface ICellListener {

        /**
         * This is called when a cell of the matrix goes down and is selected.
         */
        void onCellDown();

        /**
         * This is called when the cell is moved
         */
        void onCellMoved();

        /**
         * This is called when Action_Up
         */
        void onCellSelected();
    }

    /**
     * The margin between each cell.
     */
    private int MARGIN = 0;

    /**
     * Arrays of String in which the values of the PuzzleField are stored.
     */
    String[] SpielFeldStringArray = new String[35];
    String[] SpielFeldStringArrayBeta = new String[35];


    /**
     * The size of the matrix side, in cells. This is a N*N matrix.
     * No reason to use anything else than N>=2 here.
     */
    private int Spalten = 6;

    /**
     * The cell listener, if different from null.
     */
    private ICellListener mCellListener;

    /**
     * The rect describing the drawing bitmap size.
     */
    private final Rect mSrcRect = new Rect();

    /**
     * The rect describing the destination bitmap position in the view.
     */
    private final Rect mDstRect = new Rect();

    /**
     * The rect describing the destination bitmap position in the view.
     */
    private final Rect mDstRectNumber = new Rect();

    private final Rect mDstRect2 = new Rect();

    /**
     * The currently selected cell.
     * -1 means no selection.
     */
    private int mSelectedCell = -1;

    /**
     * The cell under the finger at ACTION_DOWN, or -1 before the first touch.
     */
    private int mStartCell = -1;

    /**
     * mSxy is the pitch of one cell in pixels. mSxy2 is the same pitch computed without MARGIN.
     */
    private int mSxy, mSxy2;
    private int mOffsetX, mOffsetX2, mOffsetY, mOffsetY2;

    private int StartX, StartY, MoveX, MoveY;

    private boolean MovedFlag = false;

    private boolean SchwelleUeberschritten = false;

    private int[] OffsetCells = new int[5];

    private int OffsetX = 0;
    private int OffsetY = 0;

    /**
     * The bitmap of the black cell
     */
    private Bitmap mBmpBlack;

    /**
     * The bitmap of the leaf, the empty cell
     */
    private Bitmap mBmpEmpty;

    /**
     * The bitmap of the letter A
     */
    private Bitmap mBmpA;

    /**
     * The bitmap of the letter A with mark 'Umlaut'
     */
    private Bitmap mBmpA_Umlaut;

    /**
     * The bitmap of the letter B
     */
    private Bitmap mBmpB;

    /**
     * The bitmap of the letter C
     */
    private Bitmap mBmpC;

    /**
     * The bitmap of the letter D
     */
    private Bitmap mBmpD;

    /**
     * The bitmap of the letter E
     */
    private Bitmap mBmpE;

    /**
     * The bitmap of the letter F
     */
    private Bitmap mBmpF;

    /**
     * The bitmap of the letter G
     */
    private Bitmap mBmpG;

    /**
     * The bitmap of the letter H
     */
    private Bitmap mBmpH;

    /**
     * The bitmap of the letter I
     */
    private Bitmap mBmpI;

    /**
     * The bitmap of the letter J
     */
    private Bitmap mBmpJ;

    /**
     * The bitmap of the letter K
     */
    private Bitmap mBmpK;

    /**
     * The bitmap of the letter L
     */
    private Bitmap mBmpL;

    /**
     * The bitmap of the letter M
     */
    private Bitmap mBmpM;

    /**
     * The bitmap of the letter N
     */
    private Bitmap mBmpN;

    /**
     * The bitmap of the letter O
     */
    private Bitmap mBmpO;

    /**
     * The bitmap of the letter O with mark 'Umlaut'
     */
    private Bitmap mBmpO_Umlaut;

    /**
     * The bitmap of the letter P
     */
    private Bitmap mBmpP;

    /**
     * The bitmap of the letter Q
     */
    private Bitmap mBmpQ;

    /**
     * The bitmap of the letter R
     */
    private Bitmap mBmpR;

    /**
     * The bitmap of the letter S
     */
    private Bitmap mBmpS;

    /**
     * The bitmap of the letter T
     */
    private Bitmap mBmpT;

    /**
     * The bitmap of the letter U
     */
    private Bitmap mBmpU;

    /**
     * The bitmap of the letter U with mark 'Umlaut'
     */
    private Bitmap mBmpU_Umlaut;

    /**
     * The bitmap of the letter V
     */
    private Bitmap mBmpV;

    /**
     * The bitmap of the letter W
     */
    private Bitmap mBmpW;

    /**
     * The bitmap of the letter X
     */
    private Bitmap mBmpX;

    /**
     * The bitmap of the letter Y
     */
    private Bitmap mBmpY;

    /**
     * The bitmap of the letter Z
     */
    private Bitmap mBmpZ;

    /**
     * The most recently decoded bitmap
     */
    private Bitmap bmp;


    /**
     * The bitmap of the letter a Beta
     */
    private Bitmap mBmpABeta;

    /**
     * The bitmap of the letter a with mark 'Umlaut' Beta
     */
    private Bitmap mBmpA_UmlautBeta;

    /**
     * The bitmap of the letter b Beta
     */
    private Bitmap mBmpBBeta;

    /**
     * The bitmap of the letter c Beta
     */
    private Bitmap mBmpCBeta;

    /**
     * The bitmap of the letter d Beta
     */
    private Bitmap mBmpDBeta;

    /**
     * The bitmap of the letter e Beta
     */
    private Bitmap mBmpEBeta;

    /**
     * The bitmap of the letter f Beta
     */
    private Bitmap mBmpFBeta;

    /**
     * The bitmap of the letter g Beta
     */
    private Bitmap mBmpGBeta;

    /**
     * The bitmap of the letter h Beta
     */
    private Bitmap mBmpHBeta;

    /**
     * The bitmap of the letter i Beta
     */
    private Bitmap mBmpIBeta;

    /**
     * The bitmap of the letter j Beta
     */
    private Bitmap mBmpJBeta;

    /**
     * The bitmap of the letter k Beta
     */
    private Bitmap mBmpKBeta;

    /**
     * The bitmap of the letter l Beta
     */
    private Bitmap mBmpLBeta;

    /**
     * The bitmap of the letter m Beta
     */
    private Bitmap mBmpMBeta;

    /**
     * The bitmap of the letter n Beta
     */
    private Bitmap mBmpNBeta;

    /**
     * The bitmap of the letter o Beta
     */
    private Bitmap mBmpOBeta;

    /**
     * The bitmap of the letter o with mark 'Umlaut' Beta
     */
    private Bitmap mBmpO_UmlautBeta;

    /**
     * The bitmap of the letter p Beta
     */
    private Bitmap mBmpPBeta;

    /**
     * The bitmap of the letter q Beta
     */
    private Bitmap mBmpQBeta;

    /**
     * The bitmap of the letter r Beta
     */
    private Bitmap mBmpRBeta;

    /**
     * The bitmap of the letter s Beta
     */
    private Bitmap mBmpSBeta;

    /**
     * The bitmap of the letter t Beta
     */
    private Bitmap mBmpTBeta;

    /**
     * The bitmap of the letter u Beta
     */
    private Bitmap mBmpUBeta;

    /**
     * The bitmap of the letter u with mark 'Umlaut' Beta
     */
    private Bitmap mBmpU_UmlautBeta;

    /**
     * The bitmap of the letter v Beta
     */
    private Bitmap mBmpVBeta;

    /**
     * The bitmap of the letter w Beta
     */
    private Bitmap mBmpWBeta;

    /**
     * The bitmap of the letter x Beta
     */
    private Bitmap mBmpXBeta;

    /**
     * The bitmap of the letter y Beta
     */
    private Bitmap mBmpYBeta;

    /**
     * The bitmap of the letter z Beta
     */
    private Bitmap mBmpZBeta;


    /**
     * The Drawing path/brush.
     */
    private Paint mBmpPaint;

    /**
     * The Drawing line.
     */
    private Paint mLinePaint;

    /**
     * The Drawing color for win display.
     */
    private Paint mWinPaint;

    /**
     * Builds every tile bitmap once, up front, so drawing never decodes. Each getResBitmap call
     * may return null. Every draw call checks for that, so a missing resource leaves its cells
     * blank instead of failing.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestFocus();

        // 99 never equals a cell index in a 6x6 grid, which runs 0 to 35. So by default no cell is
        // drawn with the drag offset.
        for (int i = 0; i < OffsetCells.length; i++) {
            OffsetCells[i] = 99;
        }

        mBmpBlack = getResBitmap(R.drawable.black);
        mBmpEmpty = getResBitmap(R.drawable.empty);
        mBmpA = getResBitmap(R.drawable.a);
        mBmpA_Umlaut = getResBitmap(R.drawable.a_umlaut);
        mBmpB = getResBitmap(R.drawable.b);
        mBmpC = getResBitmap(R.drawable.c);
        mBmpD = getResBitmap(R.drawable.d);
        mBmpE = getResBitmap(R.drawable.e);
        mBmpF = getResBitmap(R.drawable.f);
        mBmpG = getResBitmap(R.drawable.g);
        mBmpH = getResBitmap(R.drawable.h);
        mBmpI = getResBitmap(R.drawable.i);
        mBmpJ = getResBitmap(R.drawable.j);
        mBmpK = getResBitmap(R.drawable.k);
        mBmpL = getResBitmap(R.drawable.l);
        mBmpM = getResBitmap(R.drawable.m);
        mBmpN = getResBitmap(R.drawable.n);
        mBmpO = getResBitmap(R.drawable.o);
        mBmpO_Umlaut = getResBitmap(R.drawable.o_umlaut);
        mBmpP = getResBitmap(R.drawable.p);
        mBmpQ = getResBitmap(R.drawable.q);
        mBmpR = getResBitmap(R.drawable.r);
        mBmpS = getResBitmap(R.drawable.s);
        mBmpT = getResBitmap(R.drawable.t);
        mBmpU = getResBitmap(R.drawable.u);
        mBmpU_Umlaut = getResBitmap(R.drawable.u_umlaut);
        mBmpV = getResBitmap(R.drawable.v);
        mBmpW = getResBitmap(R.drawable.w);
        mBmpX = getResBitmap(R.drawable.x);
        mBmpY = getResBitmap(R.drawable.y);
        mBmpZ = getResBitmap(R.drawable.z);


        mBmpABeta = getResBitmap(R.drawable.ah);
        mBmpA_UmlautBeta = getResBitmap(R.drawable.a_umlauth);
        mBmpBBeta = getResBitmap(R.drawable.bh);
        mBmpCBeta = getResBitmap(R.drawable.ch);
        mBmpDBeta = getResBitmap(R.drawable.dh);
        mBmpEBeta = getResBitmap(R.drawable.eh);
        mBmpFBeta = getResBitmap(R.drawable.fh);
        mBmpGBeta = getResBitmap(R.drawable.gh);
        mBmpHBeta = getResBitmap(R.drawable.hh);
        mBmpIBeta = getResBitmap(R.drawable.ih);
        mBmpJBeta = getResBitmap(R.drawable.jh);
        mBmpKBeta = getResBitmap(R.drawable.kh);
        mBmpLBeta = getResBitmap(R.drawable.lh);
        mBmpMBeta = getResBitmap(R.drawable.mh);
        mBmpNBeta = getResBitmap(R.drawable.nh);
        mBmpOBeta = getResBitmap(R.drawable.oh);
        mBmpO_UmlautBeta = getResBitmap(R.drawable.o_umlauth);
        mBmpPBeta = getResBitmap(R.drawable.ph);
        mBmpQBeta = getResBitmap(R.drawable.qh);
        mBmpRBeta = getResBitmap(R.drawable.rh);
        mBmpSBeta = getResBitmap(R.drawable.sh);
        mBmpTBeta = getResBitmap(R.drawable.th);
        mBmpUBeta = getResBitmap(R.drawable.uh);
        mBmpU_UmlautBeta = getResBitmap(R.drawable.u_umlauth);
        mBmpVBeta = getResBitmap(R.drawable.vh);
        mBmpWBeta = getResBitmap(R.drawable.wh);
        mBmpXBeta = getResBitmap(R.drawable.xh);
        mBmpYBeta = getResBitmap(R.drawable.yh);
        mBmpZBeta = getResBitmap(R.drawable.zh);


        mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBmpPaint.setAntiAlias(true);
        // Tiles are scaled from mSrcRect to the cell size, so filtering smooths the resized
        // bitmaps.
        mBmpPaint.setFilterBitmap(true);


        // Every tile is drawn from this one source rect, sized from the "a" bitmap. All tile
        // resources are therefore expected to share that size. If "a" fails to decode, the rect
        // stays empty.
        if (mBmpA != null) {
            mSrcRect.set(0, 0,
                    0 + mBmpA.getWidth(),
                    0 + mBmpA.getHeight());
        }

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);
        // A stroke width of 0 draws one-pixel hairlines whatever the canvas scale.
        mLinePaint.setStrokeWidth(0);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mWinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWinPaint.setColor(Color.RED);
        mWinPaint.setStrokeWidth(5);
        mWinPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Cleans up the references to the bitmap objects allocated in the constructor.
     */
    public void cleanUp() {
        // bmp is the same object as mBmpZBeta, so that bitmap is recycled twice. No bitmap may be
        // drawn after this call. Every field must be non-null here, or this throws.
        bmp.recycle();
        mBmpBlack.recycle();
        mBmpEmpty.recycle();
        mBmpA.recycle();
        mBmpA_Umlaut.recycle();
        mBmpB.recycle();
        mBmpC.recycle();
        mBmpD.recycle();
        mBmpE.recycle();
        mBmpF.recycle();
        mBmpG.recycle();
        mBmpH.recycle();
        mBmpI.recycle();
        mBmpJ.recycle();
        mBmpK.recycle();
        mBmpL.recycle();
        mBmpM.recycle();
        mBmpN.recycle();
        mBmpO.recycle();
        mBmpO_Umlaut.recycle();
        mBmpP.recycle();
        mBmpQ.recycle();
        mBmpR.recycle();
        mBmpS.recycle();
        mBmpT.recycle();
        mBmpU.recycle();
        mBmpU_Umlaut.recycle();
        mBmpV.recycle();
        mBmpW.recycle();
        mBmpX.recycle();
        mBmpY.recycle();
        mBmpZ.recycle();


        mBmpABeta.recycle();
        mBmpA_UmlautBeta.recycle();
        mBmpBBeta.recycle();
        mBmpCBeta.recycle();
        mBmpDBeta.recycle();
        mBmpEBeta.recycle();
        mBmpFBeta.recycle();
        mBmpGBeta.recycle();
        mBmpHBeta.recycle();
        mBmpIBeta.recycle();
        mBmpJBeta.recycle();
        mBmpKBeta.recycle();
        mBmpLBeta.recycle();
        mBmpMBeta.recycle();
        mBmpNBeta.recycle();
        mBmpOBeta.recycle();
        mBmpO_UmlautBeta.recycle();
        mBmpPBeta.recycle();
        mBmpQBeta.recycle();
        mBmpRBeta.recycle();
        mBmpSBeta.recycle();
        mBmpTBeta.recycle();
        mBmpUBeta.recycle();
        mBmpU_UmlautBeta.recycle();
        mBmpVBeta.recycle();
        mBmpWBeta.recycle();
        mBmpXBeta.recycle();
        mBmpYBeta.recycle();
        mBmpZBeta.recycle();
    }

    /**
     * Set the margin size between cells, in pixels.
     * A call to this method will automatically retrigger invalidation of
     * the view.
     *
     * @param margin The margin, in pixels.
     */
    public void setMargin(int margin) {
        // Takes the margin-free pitch and offsets from onSizeChanged, not a pitch shrunk by the
        // new margin. The new MARGIN then only moves where each tile starts in onDraw and
        // getClickedCell. The tile size in mDstRect stays as the last onSizeChanged set it.
        MARGIN = margin;
        mSxy = mSxy2;
        mOffsetX = mOffsetX2;
        mOffsetY = mOffsetY2;
        invalidate();
    }

    /**
     * Set who is going to receive the click on cells.
     *
     * @param c The receiver of cell selection events.
     */
    public void setCellListener(ICellListener c) {
        mCellListener = c;
    }

    /**
     * Keeps the caller's array rather than a copy. Later changes by the caller show on the next
     * draw.
     */
    public void setOffsetCells(int[] offsetCells) {
        this.OffsetCells = offsetCells;
    }

    /**
     * Setting either drag offset redraws the view, so the cells listed in OffsetCells follow each
     * update.
     */
    public void setOffsetX(int OffsetX) {
        this.OffsetX = OffsetX;
        invalidate();
    }

    public void setOffsetY(int OffsetY) {
        this.OffsetY = OffsetY;
        invalidate();
    }

    /**
     * The listener sets this during a move to report that the drag went far enough to count as a
     * move. ACTION_UP reads it.
     */
    public void setSchwelleUeberschritten(boolean SchwelleUeberschritten) {
        this.SchwelleUeberschritten = SchwelleUeberschritten;
    }

    public int getSelection() {
        return mSelectedCell;
    }

    public int getStartCell() {
        return mStartCell;
    }

    public int getMoveX() {
        return MoveX;
    }

    public int getMoveY() {
        return MoveY;
    }

    public int getStartX() {
        return StartX;
    }

    public int getStartY() {
        return StartY;
    }

    /**
     * Returns the cell pitch in pixels, which is 0 until the first onSizeChanged.
     */
    public int getSXY() {
        return mSxy;
    }


    /**
     * Keeps the given array, not a copy, and redraws.
     */
    public void loadData(String[] CopyOfSpielFeldStringArray) {
        SpielFeldStringArray = CopyOfSpielFeldStringArray;
        invalidate();
    }

    /**
     * Unlike loadData, this does not redraw. The new Beta states appear on the next invalidate.
     */
    public void setSpielFeldStringArray36Beta(String[] SpielFeldStringArrayCopy) {
        this.SpielFeldStringArrayBeta = SpielFeldStringArrayCopy;
    }

    /**
     * Draws the grid row by row. zaehler is the cell index i*N+j, where i is the row and j the
     * column. This is the same numbering getClickedCell uses. Both arrays must hold a non-null
     * string at every index up to N*N-1, or equals throws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int sxy = mSxy;
        final int N = Spalten;
        final int xoffset = mOffsetX;
        final int yoffset = mOffsetY;
        int x = xoffset;
        int y = yoffset;
        String SpielFeld;
        String BetaStein;
        int zaehler = 0;
        for (int i = 0; i < N; ++i) {
            x = xoffset;
            for (int j = 0; j < N; ++j) {

                // The cells listed in OffsetCells are drawn shifted by OffsetX/OffsetY, which lets
                // them follow a drag. All other cells sit on the grid. Only the first five entries
                // are compared, so the array needs at least five.
                if (zaehler == OffsetCells[0] || zaehler == OffsetCells[1] || zaehler == OffsetCells[2]
                || zaehler == OffsetCells[3] || zaehler == OffsetCells[4]) {
                    mDstRect.offsetTo(MARGIN + x + OffsetX, MARGIN + y + OffsetY);
                }
                else {
                    mDstRect.offsetTo(MARGIN + x, MARGIN + y);
                }


                // The first array picks the letter. The matching entry in the Beta array picks the
                // bitmap set: "0" draws the normal tile, and any other value draws the Beta tile.
                SpielFeld = SpielFeldStringArray[zaehler];
                BetaStein = SpielFeldStringArrayBeta[zaehler];


                if (SpielFeld.equals("a")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpA != null)
                            canvas.drawBitmap(mBmpA, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpABeta != null) {
                            canvas.drawBitmap(mBmpABeta, mSrcRect, mDstRect, mBmpPaint);
                        }

                    }

                } else if (SpielFeld.equals("\u00e4")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpA_Umlaut != null) {
                            canvas.drawBitmap(mBmpA_Umlaut, mSrcRect, mDstRect, mBmpPaint);
                        }
                    } else {
                        if (mBmpA_UmlautBeta != null)
                            canvas.drawBitmap(mBmpA_UmlautBeta, mSrcRect, mDstRect, mBmpPaint);
                    }

                } else if (SpielFeld.equals("b")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpB != null)
                            canvas.drawBitmap(mBmpB, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpBBeta != null) {
                            canvas.drawBitmap(mBmpBBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("c")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpC != null)
                            canvas.drawBitmap(mBmpC, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpCBeta != null) {
                            canvas.drawBitmap(mBmpCBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("d")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpD != null)
                            canvas.drawBitmap(mBmpD, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpDBeta != null) {
                            canvas.drawBitmap(mBmpDBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("e")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpE != null)
                            canvas.drawBitmap(mBmpE, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpEBeta != null) {
                            canvas.drawBitmap(mBmpEBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("f")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpF != null)
                            canvas.drawBitmap(mBmpF, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpFBeta != null) {
                            canvas.drawBitmap(mBmpFBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("g")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpG != null)
                            canvas.drawBitmap(mBmpG, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpGBeta != null) {
                            canvas.drawBitmap(mBmpGBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("h")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpH != null)
                            canvas.drawBitmap(mBmpH, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpHBeta != null) {
                            canvas.drawBitmap(mBmpHBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("i")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpI != null)
                            canvas.drawBitmap(mBmpI, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpIBeta != null) {
                            canvas.drawBitmap(mBmpIBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("j")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpJ != null)
                            canvas.drawBitmap(mBmpJ, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpJBeta != null) {
                            canvas.drawBitmap(mBmpJBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("k")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpK != null)
                            canvas.drawBitmap(mBmpK, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpKBeta != null) {
                            canvas.drawBitmap(mBmpKBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("l")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpL != null)
                            canvas.drawBitmap(mBmpL, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpLBeta != null) {
                            canvas.drawBitmap(mBmpLBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("m")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpM != null)
                            canvas.drawBitmap(mBmpM, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpMBeta != null) {
                            canvas.drawBitmap(mBmpMBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("n")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpN != null)
                            canvas.drawBitmap(mBmpN, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpNBeta != null) {
                            canvas.drawBitmap(mBmpNBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("o")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpO != null)
                            canvas.drawBitmap(mBmpO, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpOBeta != null) {
                            canvas.drawBitmap(mBmpOBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("\u00f6")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpO_Umlaut != null)
                            canvas.drawBitmap(mBmpO_Umlaut, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpO_UmlautBeta != null) {
                            canvas.drawBitmap(mBmpO_UmlautBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("p")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpP != null)
                            canvas.drawBitmap(mBmpP, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpPBeta != null) {
                            canvas.drawBitmap(mBmpPBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("q")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpQ != null)
                            canvas.drawBitmap(mBmpQ, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpQBeta != null) {
                            canvas.drawBitmap(mBmpQBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("r")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpR != null)
                            canvas.drawBitmap(mBmpR, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpRBeta != null) {
                            canvas.drawBitmap(mBmpRBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("s")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpS != null)
                            canvas.drawBitmap(mBmpS, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpSBeta != null) {
                            canvas.drawBitmap(mBmpSBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("t")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpT != null)
                            canvas.drawBitmap(mBmpT, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpTBeta != null) {
                            canvas.drawBitmap(mBmpTBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("u")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpU != null)
                            canvas.drawBitmap(mBmpU, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpUBeta != null) {
                            canvas.drawBitmap(mBmpUBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("\u00fc")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpU_Umlaut != null)
                            canvas.drawBitmap(mBmpU_Umlaut, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpU_UmlautBeta != null) {
                            canvas.drawBitmap(mBmpU_UmlautBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("v")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpV != null)
                            canvas.drawBitmap(mBmpV, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpVBeta != null) {
                            canvas.drawBitmap(mBmpVBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("w")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpW != null)
                            canvas.drawBitmap(mBmpW, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpWBeta != null) {
                            canvas.drawBitmap(mBmpWBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("x")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpX != null)
                            canvas.drawBitmap(mBmpX, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpXBeta != null) {
                            canvas.drawBitmap(mBmpXBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("y")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpY != null)
                            canvas.drawBitmap(mBmpY, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpYBeta != null) {
                            canvas.drawBitmap(mBmpYBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("z")) {
                    if (BetaStein.equals("0")) {
                        if (mBmpZ != null)
                            canvas.drawBitmap(mBmpZ, mSrcRect, mDstRect, mBmpPaint);
                    } else {
                        if (mBmpZBeta != null) {
                            canvas.drawBitmap(mBmpZBeta, mSrcRect, mDstRect, mBmpPaint);
                        }
                    }

                } else if (SpielFeld.equals("0")) {
                    if (mBmpEmpty != null)
                        canvas.drawBitmap(mBmpEmpty, mSrcRect, mDstRect, mBmpPaint);
                }

                ++zaehler;
                // x moves one pitch per column and resets to xoffset at each new row. y moves one
                // pitch per row.
                x += sxy;
            }
            y += sxy;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int w;
        int h;

        // Desired aspect ratio of the view's contents (not including padding)
        // is width / height = 1 / 1, i.e. a square.
        // What we do here is to adjust our dimensions to fit the parent view
        // while trying to respect our aspect ratio.
        // We adjust by shrinking one dimension of out view at a time.

        // Start with using the whole parent width (e.g. screen width)
        w = parentWidth;

        // Current ratio w/h is 1 (since we're square), calculate our height
        // from that given our current width.
        h = w;
        if (h == 0 || (h > parentHeight && parentHeight != 0)) {
            // We'd love to use this height but it's too large to fit the
            // parent so we need to adjust down.
            h = parentHeight;

            // Calculate w again based on the new h.
            w = h;
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingH = 0;
        int paddingV = 0;
        int sx = (w - paddingH) / Spalten;
        int sy = (h - paddingV) / Spalten;
        // The smaller of the two cell sizes keeps every cell square and the whole grid inside the
        // view. The leftover space is split evenly on both sides as the offset.
        mSxy2 = sx < sy ? sx : sy;
        mOffsetX2 = (w - Spalten * mSxy2) / 2;
        mOffsetY2 = (h - Spalten * mSxy2) / 2;
        mDstRect2.set(0, 0, paddingH + mSxy2, paddingV + mSxy2);

        sx = (w - 2 * MARGIN) / Spalten;
        sy = (h - 2 * MARGIN) / Spalten;
        mSxy = sx < sy ? sx : sy;
        mOffsetX = (w - Spalten * mSxy) / 2;
        mOffsetY = (h - Spalten * mSxy) / 2;
        // The rect is mSxy-2*MARGIN wide and high. onDraw only moves it with offsetTo, so this
        // size holds until the next size change. Example: mSxy=100 and MARGIN=5 give a 90 px tile,
        // leaving 5 px of margin on each side of the 100 px pitch.
        mDstRect.set(MARGIN, MARGIN, mSxy - MARGIN, mSxy - MARGIN);
        mDstRectNumber.set(MARGIN, MARGIN, mSxy / 2, mSxy / 2);
    }

    /**
     * Turns view pixels into a cell index numbered like onDraw: column i from x and row j from y,
     * so the cell is i + size*j. Only MARGIN is taken off the touch point before dividing by the
     * pitch. Example, with mSxy=100 and MARGIN=0: a touch at (250, 130) gives i=2, j=1, and cell
     * 8. A point outside the grid, or any point while disabled, returns 0.
     */
    private int getClickedCell(int x, int y) {
        final int MARGIN = this.MARGIN;
        final int sxy = mSxy;

        final int size = Spalten;

        int i = (x - MARGIN) / sxy;
        int j = (y - MARGIN) / sxy;

        int cell = 0;
        if (isEnabled() && i >= 0 && i < size && j >= 0 & j < size)
            cell = i + size * j;

        return cell;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        if (!isEnabled()) {
            return false;

        } else if (action == MotionEvent.ACTION_DOWN) {
            // Remembers where the gesture began. On release after a drag that crossed the
            // threshold, this start cell becomes the selection, not the cell under the finger.
            mStartCell = getClickedCell((int) event.getX(), (int) event.getY());
            // Cleared on each new touch. Only the listener sets it again, through
            // setSchwelleUeberschritten while handling moves. Without this reset, a threshold from
            // the last gesture would carry over.
            SchwelleUeberschritten = false;
            StartX = (int) event.getX();
            StartY = (int) event.getY();
            if (mCellListener != null) {
                mCellListener.onCellDown();
            }
            // Returning true on ACTION_DOWN is what makes the view receive the following MOVE and
            // UP events.
            return true;

        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mCellListener != null) {
                // MovedFlag and the move coordinates are only updated when a listener is set.
                // Without one, every release is handled as a tap.
                MovedFlag = true;
                // Raw view pixels, stored before onCellMoved so the listener can compare them with
                // StartX/StartY through the getters.
                MoveX = (int) event.getX();
                MoveY = (int) event.getY();
                mCellListener.onCellMoved();
            }
            return true;

        } else if (action == MotionEvent.ACTION_UP) {
            if (MovedFlag) {
                // A drag that crossed the threshold selects the start cell and tells the listener.
                // A drag that fell short sets both drag offsets back to 0, which redraws the
                // shifted cells in place, and no selection is reported.
                if (SchwelleUeberschritten) {
                    mSelectedCell = mStartCell;
                    if (mCellListener != null)
                        mCellListener.onCellSelected();
                } else {
                    setOffsetX(0);
                    setOffsetY(0);
                }
            } else {
                // No movement means a tap, so the cell under the release point is selected.
                mSelectedCell = getClickedCell((int) event.getX(), (int) event.getY());
                if (mCellListener != null)
                    mCellListener.onCellSelected();
            }
            // Reset so that the next gesture starts as a tap unless it moves.
            MovedFlag = false;
            return true;

        } else {
            // Other actions, such as CANCEL, are not handled. MovedFlag then stays set until the
            // next UP.
            return false;
        }
    }

    /**
     * The keys written here must match the ones read in onRestoreInstanceState. The parent's own
     * state goes into the bundle first and is handed back to the parent last.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // Save our instance data into a new Bundle that'll be given next
        // time we get onRestoreInstanceState.
        Bundle b = new Bundle();

        // Important: we need to save our parent's instance state first.
        Parcelable s = super.onSaveInstanceState();
        b.putParcelable("gv_super_state", s);

        // Now save our data: the enabled state, the selected cell,
        // the column count and the cell contents.

        b.putBoolean("gv_en", isEnabled());

        b.putInt("gv_sel_cell", mSelectedCell);

        b.putInt("Spalten", Spalten);

        b.putStringArray("SpielFeldStringArray", SpielFeldStringArray);

        b.putStringArray("SpielFeldStringArrayBeta", SpielFeldStringArrayBeta);

        return b;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);

        } else {
            Bundle b = (Bundle) state;
            Parcelable superState = b.getParcelable("gv_super_state");

            // Defaults to enabled if the key is missing. The selection defaults to -1, meaning
            // none.
            setEnabled(b.getBoolean("gv_en", true));

            mSelectedCell = b.getInt("gv_sel_cell", -1);

            Spalten = b.getInt("Spalten");

            // Replaces the arrays with the saved ones. Both must hold a value for every cell
            // before the next draw.
            SpielFeldStringArray = b.getStringArray("SpielFeldStringArray");

            SpielFeldStringArrayBeta = b.getStringArray("SpielFeldStringArrayBeta");

            super.onRestoreInstanceState(superState);
        }
    }

    /**
     * How to load a bitmap from a resource.
     *
     * @param bmpResId The bitmap resource ID.
     * @return A bitmap or null.
     */
    private Bitmap getResBitmap(int bmpResId) {
        // Each call overwrites bmp. After the constructor, bmp therefore refers to the same object
        // as the last bitmap loaded, mBmpZBeta.
        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inDither = false;         // Disable Dithering mode

        Resources r = getResources();
        // decodeResource returns null when the resource cannot be decoded. Callers keep that null,
        // and onDraw skips the tile.
        bmp = BitmapFactory.decodeResource(r, bmpResId, opts);
        return bmp;
    }
}
