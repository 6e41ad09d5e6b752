package animation;

/** A fixed value handed to an animation in place of the one its key frames give. */
public class AnimationValue {
}
