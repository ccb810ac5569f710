package app.tag.anim;

/**
 * Side of the group's centre a tag is placed on; the int value is what TagGroupModel.Tag stores.
 */
public enum TagDirection {
    LEFT(0),
    RIGHT(1),
    TOP(2),
    BOTTOM(3);

    /**
     * TagGroupModel.Tag keeps this number rather than the constant, so the numbers must stay
     * distinct for fromValue.
     */
    public final int value;

    TagDirection(int value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to RIGHT.
     */
    public static TagDirection fromValue(int value) {
        for (TagDirection direction : values()) {
            if (direction.value == value) {
                return direction;
            }
        }
        return RIGHT;
    }
}
