package app.div

import app.validation.g

/** True for the kinds that hold children. */
fun g.isContainer() = this is g.b_2 || this is g.f_2 || this is g.d_2 || this is g.j_2 || this is g.o_2 || this is g.n_2
