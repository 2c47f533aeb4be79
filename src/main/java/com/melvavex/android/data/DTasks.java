/*
 * Ordered collection of tasks handed to the download service as one batch.
 */
package com.melvavex.android.data;

import com.melvavex.hiutils.utils.NodeList;

public class DTasks extends NodeList<DTask>
{

}
