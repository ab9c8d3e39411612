package app.div

import app.validation.Div

/** True for the kinds that hold children. */
fun Div.isContainer() = this is Div.Container || this is Div.Grid || this is Div.Gallery || this is Div.Pager || this is Div.Tabs || this is Div.State
