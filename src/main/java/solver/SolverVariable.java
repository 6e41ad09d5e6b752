package solver;

/** A variable of the layout solver with its strength at each of the nine strength levels. */
public class SolverVariable {
    /**
     * Indexed by strength level, 0 to 8; every entry starts at 0.
     */
    public final float[] strengths = new float[9];
}
