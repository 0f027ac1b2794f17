package app.textstyle;

/**
 * 样式分类，区分 文本样式 和 段落样式
 */
public interface BlockStyled {
    String getType();
}
