package photo.editor.pen;

/**
 * Brush kinds offered by the editor; the declaration order fixes each constant's ordinal.
 */
public enum PenType {
  PEN_NORMAL,   //普通画笔
  PEN_WATER,      //水笔
  PEN_CRAYON,   //蜡笔
  PEN_COLOR_BIG,  //彩色笔刷
  PEN_ERASER,   //橡皮擦
  PEN_STAMP,      //印章
}
