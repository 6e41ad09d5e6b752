/*
 * Plain mutable holder whose six public fields start unset; the constructor assigns nothing.
 */
package http.client;

public final class PipelineConfig {

    public of.q0_2 encoder;
    public of.p0_2 head;
    public of.p0_2 tail;
    public int length;
    public ci.p_2 charset;
    public ag.i_2 attributes;

    public PipelineConfig() {
    }
}
