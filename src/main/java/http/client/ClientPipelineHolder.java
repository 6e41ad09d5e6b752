/*
 * Creates a pipeline, a config object and an attribute map together at construction; only the
 * pipeline is exposed, through a.
 */
package http.client;

public final class ClientPipelineHolder implements zf.u_2 {

    public final mg.f_2 attributes;
    public final zf.e0_2 config;
    public final zf.p_2 pipeline;

    public ClientPipelineHolder() {
        this.pipeline = new zf.p_2(0);
        this.config = new zf.e0_2();
        this.attributes = new mg.f_2();
    }

    @Override
    public final zf.p_2 a() {
        return this.pipeline;
    }
}
