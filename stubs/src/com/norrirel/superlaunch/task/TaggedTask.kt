// Stand-in for the launch framework's startup task: a Runnable with a tag.
package com.norrirel.superlaunch.task

abstract class TaggedTask(val tag: String) : Runnable
