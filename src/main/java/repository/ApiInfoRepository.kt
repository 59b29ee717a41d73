package repository

import com.tv.base.data.DomainMan
import kotlinx.coroutines.flow.StateFlow

/** The API server in use; a new value means requests now go elsewhere and may succeed. */
object ApiInfoRepository {
    val apiInfoFlow: StateFlow<String> get() = DomainMan.getCurDomainFlow()
}
