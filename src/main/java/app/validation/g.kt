package app.validation

/** A node of a div tree: the leaf kinds hold nothing, the container kinds hold their children in b. */
sealed class g {
    class p_2 : g()
    class g_2 : g()
    class e_2 : g()
    class l_2 : g()
    class h_2 : g()
    class m_2 : g()
    class i_2 : g()
    class c_2 : g()
    class k_2 : g()
    class q_2 : g()
    class b_2(val b: Items) : g()
    class f_2(val b: Items) : g()
    class d_2(val b: Rows) : g()
    class j_2(val b: Options) : g()
    class o_2(val b: Tabs) : g()
    class n_2(val b: States) : g()

    class Items(val t: List<g>)
    class Rows(val r: List<g>)
    class Options(val o: List<g>)
    class Tabs(val o: List<Tab>)
    class Tab(val a_6: g)
    class States(val s: List<State>)
    class State(val c: g?)
}
