package plugin

/** A loaded plug-in: one instance of the jar's entry class, whose public methods are called by name. */
class Plugin(val instance: Any) {

    /** Calls the public method [name] taking as many arguments as given; throws NoSuchMethodException when there is none. */
    fun invokeMethod(name: String, vararg args: Any?): Any? {
        val method = instance.javaClass.methods.firstOrNull { it.name == name && it.parameterTypes.size == args.size }
            ?: throw NoSuchMethodException("${instance.javaClass.name}.$name/${args.size}")
        return method.invoke(instance, *args)
    }
}
